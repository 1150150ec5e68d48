#!/bin/sh
# Stand-in for the service wrapper script that stops the Tomcat daemon; nothing is restarted here.
echo "stand-in stopTomcatDaemon.sh: stops the Tomcat daemon"
