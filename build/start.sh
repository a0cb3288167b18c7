#!/usr/bin/env bash
# Starts the backend stand-in, starts the app's launcher activity under Robolectric (prints what the screen
# shows, saves start-screen.png in the build folder) and stops the stand-in.
cd "$(dirname "$0")/.."
bash stubs/server/start.sh || exit 1
mvn -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
rc=$?
bash stubs/server/stop.sh
exit $rc
