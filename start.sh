#!/usr/bin/env bash
# Starts the program as Android and a Unity game would: the local Parse server, then the
# app and its launcher activity under Robolectric, with the start example playing Unity.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/parse-server/parse-server.sh start
mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep '^\[start\]'
