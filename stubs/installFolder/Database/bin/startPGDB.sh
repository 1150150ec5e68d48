#!/bin/sh
# Stand-in for the service wrapper script that starts PostgreSQL; nothing is restarted here.
echo "stand-in startPGDB.sh: starts PostgreSQL"
