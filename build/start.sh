#!/usr/bin/env bash
# Starts the app under Robolectric as a device would (Application, then MainActivity) against the stand-ins of
# stubs/ (the backend on a loopback port, Firebase, billing), prints the texts shown on the current screen and
# writes the window to target/start.png (Robolectric's native graphics).
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/aar/aapt-args ]; then
  command -v aapt >/dev/null || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; }
  python3 build/setup_libs.py
fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
