#!/bin/bash
# Stops the backend stand-in started by start.sh (idempotent).
cd "$(dirname "$0")"
pid=$(cat cert/server.pid 2>/dev/null)
if [ -n "$pid" ] && grep -q server.py /proc/"$pid"/cmdline 2>/dev/null; then
    kill "$pid"
    for i in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    echo "backend stand-in stopped"
else
    echo "backend stand-in not running"
fi
rm -f cert/server.pid
