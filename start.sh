#!/bin/sh
# Starts the stand-in game host with the mod (builds it first if needed); actions are read from stdin.
cd "$(dirname "$0")"
[ -f mod/target/punchy.jar ] && [ -f stubs/target/classpath.txt ] || mvn -B -q install -DskipTests >&2 || exit 1
exec java -Dpunchy.gameDir="${PUNCHY_GAME_DIR:-run}" -javaagent:stubs/target/punchy-stubs.jar \
  -cp "mod/target/punchy.jar:stubs/target/punchy-stubs.jar:$(cat stubs/target/classpath.txt)" host.Launcher "$@"
