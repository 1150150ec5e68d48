#!/bin/sh
# Stand-in for the service wrapper script that starts the Tomcat service; nothing is restarted here.
echo "stand-in startTomcatService.bat: starts the Tomcat service"
