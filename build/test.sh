#!/usr/bin/env bash
# Builds the app and runs all tests on a clean checkout: installs Debian's aapt and framework resources,
# puts the Android libraries on Maven's class paths (build/setup_libs.py), then `mvn test`.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
python3 build/setup_libs.py
mvn -B test
