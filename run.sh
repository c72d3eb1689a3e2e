#!/usr/bin/env bash
# Starts the game stand-in's client (stubs/) with the mod on the class path. Build first with
# `mvn install` (the test command); the arguments go to the client, the commands come on stdin.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME="${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}"
if [[ ! -f mod/target/classpath.txt || mod/pom.xml -nt mod/target/classpath.txt ]]; then
    mvn -q -pl mod dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/classpath.txt
fi
exec "$JAVA_HOME/bin/java" --sun-misc-unsafe-memory-access=allow -cp "mod/target/classes:$(cat mod/target/classpath.txt)" net.minecraft.client.main.Main "$@"
