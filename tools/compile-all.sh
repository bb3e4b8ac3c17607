#!/usr/bin/env bash
# Compiles every source under src/main/java, left out or not, and prints the errors per file.
#   tools/compile-all.sh            errors of all files: target/compile-all/errors.txt, counts per file last
#   tools/compile-all.sh --left-out takes off left-out.txt each file that compiles with what it needs,
#                                   found by leaving out the files with errors until none are left
set -uo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
out=$top/target/compile-all
rm -rf "$out"; mkdir -p "$out"
mvn -B -q -DskipTests test-compile dependency:build-classpath >"$out/mvn.log" 2>&1 \
  || { cat "$out/mvn.log"; echo "compile-all: the build itself fails; mend that first" >&2; exit 1; }
mvn -B -q -f tools/kotlinc.xml dependency:build-classpath -Dmdep.outputFile="$out/kotlinc.txt" >>"$out/mvn.log" 2>&1 \
  || { cat "$out/mvn.log"; exit 1; }
cp=$(cat target/classpath.txt)
(cd src/main/java && find . -name '*.java' -o -name '*.kt' | sed 's|^\./||' | sort) > "$out/all.txt"

# Compiles the sources listed in $1 (Kotlin first, then Java); errors go to $2 as "path:line: message".
# Kotlin reads the Java sources under $3: kotlinc stops before naming a file when one of them extends a
# class that it can't find. $4, if given, goes last on javac's class path.
compile() {
  local list=$1 log=$2 java_refs=$3 extra_cp=${4:-} work=$out/work
  rm -rf "$work"; mkdir -p "$work/src" "$work/kotlin" "$work/java"
  tar -C src/main/java -cf - -T "$list" | tar -C "$work/src" -xf -
  : > "$log"; echo 0 > "$out/kotlinc.rc"
  if grep -q '\.kt$' "$list"; then
    java -cp "$(cat "$out/kotlinc.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect \
      -Xnullability-annotations=@android.annotation:ignore \
      -jvm-target 1.8 -cp "$cp" -d "$work/kotlin" $(find "$work/src" -name '*.kt') \
      $(find "$java_refs" target/generated-sources/r -name '*.java') > "$work/kotlinc.log" 2>&1
    local rc=$?
    echo $rc > "$out/kotlinc.rc"
    sed -n "s|^.*compile-all/work/src/\([^:]*\.kt\):\([0-9]*\):[0-9]*: error: |\1:\2: |p" "$work/kotlinc.log" >> "$log"
    # An error that names no file stops kotlinc before the files: then no Kotlin file counts as compiled.
    if [ $rc -ne 0 ] && [ ! -s "$log" ]; then
      grep '\.kt$' "$list" | sed 's|$|:0: kotlinc stopped early, see target/compile-all/work/kotlinc.log|' >> "$log"
    fi
  fi
  (cd "$work/src" && find . -name '*.java' | sed 's|^\./||') > "$work/java.txt"
  (cd "$work/src" && javac -J-Xmx3g -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -Xmaxerrs 1000000 \
     -XDshould-stop.ifError=FLOW -Xlint:-options -cp "$cp:$work/kotlin${extra_cp:+:$extra_cp}" -d "$work/java" \
     @"$work/java.txt" $(find "$top/target/generated-sources/r" "$top/stubs/services/src/main/java" -name '*.java') 2>&1) \
    | awk '/^[^ ].*\.java:[0-9]+: error: / { if (e) print e; e = $0; sub(/: error: /, ": ", e); next }
           e && /^  symbol: / { sub(/^  symbol: +/, ""); e = e " (" $0 ")"; print e; e = ""; next }
           END { if (e) print e }' >> "$log"
}

if [ "${1:-}" = --left-out ]; then
  cp "$out/all.txt" "$out/in.txt"; : > "$out/out.txt"; round=0
  while :; do
    round=$((round + 1))
    compile "$out/in.txt" "$out/round.log" "$out/work/src"
    # While kotlinc fails it writes no classes, so Java errors then say nothing: only the Kotlin files
    # with errors leave this round.
    if [ "$(cat "$out/kotlinc.rc")" != 0 ] && grep -q '\.kt:' "$out/round.log"; then
      grep '\.kt:' "$out/round.log" | cut -d: -f1 | sort -u > "$out/bad.txt"
    else
      cut -d: -f1 "$out/round.log" | sort -u > "$out/bad.txt"
    fi
    echo "round $round: $(wc -l < "$out/in.txt") sources, $(wc -l < "$out/bad.txt") with errors"
    [ -s "$out/bad.txt" ] || break
    sort -u "$out/out.txt" "$out/bad.txt" -o "$out/out.txt"
    comm -23 "$out/in.txt" "$out/out.txt" > "$out/next.txt"; mv "$out/next.txt" "$out/in.txt"
  done
  # The list only shrinks: a file in the build stays there.
  comm -12 left-out.txt "$out/out.txt" > "$out/left-out.txt"; cp "$out/left-out.txt" left-out.txt
  echo "left-out.txt: $(wc -l < left-out.txt) of $(wc -l < "$out/all.txt") sources left out"
else
  # The build's own classes come last, so Java still sees the Kotlin classes in the build when kotlinc
  # fails on a file that is left out.
  compile "$out/all.txt" "$out/errors.txt" target/included-sources "$top/target/classes"
  sort -t: -k1,1 -k2,2n "$out/errors.txt"
  echo "== errors per file (target/compile-all/errors.txt) =="
  cut -d: -f1 "$out/errors.txt" | sort | uniq -c | sort -rn
  echo "$(cut -d: -f1 "$out/errors.txt" | sort -u | wc -l) of $(wc -l < "$out/all.txt") sources have errors"
fi
