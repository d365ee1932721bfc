#!/usr/bin/env bash
# Starts the app as a phone's launcher would, under Robolectric: first the stub server (the app's
# HTTP proxy), then TICKApplication and MainActivity (StartTest), printing the Home tab once its
# first page of wallpapers has arrived; the server stops at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
uploads=$(mktemp -d)
java -cp "target/classes:$(cat target/classpath.txt)" stubserver.StubServer 0 "$uploads" > target/stub-server.log &
server=$!
trap 'kill $server' EXIT
port=
until [ -n "$port" ]; do
  sleep 0.2
  port=$(sed -n 's/.*127\.0\.0\.1:\([0-9]*\).*/\1/p' target/stub-server.log)
done
mvn -B -q surefire:test -Dtest=StartTest -Dstub.port="$port"
