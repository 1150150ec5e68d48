#!/bin/sh
# Stand-in for the service wrapper script that stops the Tomcat service; nothing is restarted here.
echo "stand-in stopTomcatService.bat: stops the Tomcat service"
