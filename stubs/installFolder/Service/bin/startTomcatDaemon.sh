#!/bin/sh
# Stand-in for the service wrapper script that starts the Tomcat daemon; nothing is restarted here.
echo "stand-in startTomcatDaemon.sh: starts the Tomcat daemon"
