#!/usr/bin/env bash
# The whole-tree compile: `mvn -Pall` runs build/prepare.sh with ALL=1 (every source, the list of
# files not in the build ignored), then this script, which compiles target/src with kotlinc and javac
# and writes every compiler error to target/compile-errors.txt. It does not fail on errors.
# With LIST=file it compiles just the sources named in that file (paths under src/main/java).
set -uo pipefail
cd "$(dirname "$0")/.."
T=target
[ -s "$T/kotlinc-cp.txt" ] || mvn -q -f build/kotlinc.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$T/kotlinc-cp.txt" >/dev/null
[ "$T/cp.txt" -nt pom.xml ] || mvn -q dependency:build-classpath -Dmdep.outputFile="$PWD/$T/cp.txt" >/dev/null
OUT=$T/all-classes
rm -rf "$OUT" && mkdir -p "$OUT"
CP="$(cat $T/cp.txt):$T/classes-aar"
# AAR classes only (not the project's own classes of the last build)
if [ ! "$T/classes-aar" -nt pom.xml ]; then
  rm -rf $T/classes-aar && mkdir -p $T/classes-aar
  for aar in $T/aars/*/; do [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes-aar -x 'META-INF/*' 2>/dev/null; done
fi
LIST=${LIST:-$T/in-build.txt}
sed "s|^|$T/src/|" "$LIST" | grep '\.kt$' > $T/kt-sources.txt
sed "s|^|$T/src/|" "$LIST" | grep '\.java$' > $T/java-sources.txt
find $T/generated-sources/r -name '*.java' >> $T/java-sources.txt
# the stand-ins in stubs/java are always built
if [ -d stubs/java ]; then
  (cd stubs/java && find . -name '*.java' | sed "s|^\./|$T/src/|") >> $T/java-sources.txt
  (cd stubs/java && find . -name '*.kt' | sed "s|^\./|$T/src/|") >> $T/kt-sources.txt
fi
: > $T/compile-errors.txt
if [ -s $T/kt-sources.txt ]; then
  java -Xmx3g -cp "$(cat $T/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -jvm-target 17 -nowarn -no-reflect -Xnullability-annotations=@android.annotation:warn -cp "$CP" -d "$OUT" @$T/kt-sources.txt @$T/java-sources.txt \
    > $T/kotlinc.log 2>&1
  grep -E '^(error|e): |\.kt:[0-9]+:[0-9]+: error' $T/kotlinc.log >> $T/compile-errors.txt
fi
javac -J-Xmx3g -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW \
  -d "$OUT" -cp "$CP:$OUT" @$T/java-sources.txt > $T/javac.log 2>&1
# one line an error: file:line: error: message [symbol: ...]
awk '/\.java:[0-9]+: error: /{ if (e) print e; e=$0; next } /^ *symbol: /{ if (e) { sub(/^ */, ""); e=e " [" $0 "]" } }
     END{ if (e) print e }' $T/javac.log >> $T/compile-errors.txt
echo "compile-all: $(wc -l < $T/compile-errors.txt) errors in $(sed -E 's/:[0-9]+(:[0-9]+)?: .*//; s/^e: (file:\/\/)?//' $T/compile-errors.txt | sort -u | wc -l) files: $T/compile-errors.txt"
