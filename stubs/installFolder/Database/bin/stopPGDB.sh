#!/bin/sh
# Stand-in for the service wrapper script that stops PostgreSQL; nothing is restarted here.
echo "stand-in stopPGDB.sh: stops PostgreSQL"
