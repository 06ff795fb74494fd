#!/usr/bin/env bash
# Installs what is missing, starts the local Parse server and builds and runs the tests.
set -euo pipefail
cd "$(dirname "$0")"
need=()
for tool in aapt:aapt /usr/share/android-framework-res/framework-res.apk:android-framework-res \
            /usr/lib/postgresql/15/bin/initdb:postgresql mvn:maven node:nodejs npm:npm curl:curl unzip:unzip; do
    command -v "${tool%%:*}" >/dev/null 2>&1 || [ -e "${tool%%:*}" ] || need+=("${tool##*:}")
done
if [ ${#need[@]} -gt 0 ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q "${need[@]}"
fi
bash stubs/parse-server/parse-server.sh start
mvn -B test
