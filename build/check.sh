#!/usr/bin/env bash
# Compiles every file, in or outside the build (ALL_SOURCES=1), and prints the errors of the paths given
# (prefixes under src/main/java or stubs/, e.g. `build/check.sh app/account ba/bilo/mc/MainActivity.kt`).
cd "$(dirname "$0")/.." || exit 1
ALL_SOURCES=1 mvn -o -B -q compile > target/check.log 2>&1
grep -E '^\[ERROR\]|^e: ' target/check.log | sed "s#file://$PWD/target/src/##; s#file://$PWD/##" | sort -u > target/errors.txt
if [ $# -eq 0 ]; then cat target/errors.txt; else for p in "$@"; do grep -E "^(\[ERROR\]|e:) (stubs/)?$p" target/errors.txt; done; fi
echo "$(wc -l < target/errors.txt) errors in all (target/errors.txt; full log target/check.log)"
