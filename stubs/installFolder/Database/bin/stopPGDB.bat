#!/bin/sh
# Stand-in for the service wrapper script that stops PostgreSQL; nothing is restarted here.
echo "stand-in stopPGDB.bat: stops PostgreSQL"
