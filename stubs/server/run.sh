#!/bin/sh
# Builds and starts the stand-in server (see README.md): sh stubs/server/run.sh [port]
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
if [ ! -f "$GSON" ]; then
  mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9 >&2
fi
OUT="$HERE/target/stub-server"
mkdir -p "$OUT"
javac -encoding UTF-8 -d "$OUT" -cp "$GSON" "$HERE"/src/main/java/stubserver/*.java
exec java -Xmx256m -cp "$OUT:$GSON" -Dstub.data="$HERE/data" stubserver.StubServer "$@"
