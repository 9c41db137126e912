#!/usr/bin/env bash
# Starts the program: the server stand-in, then the app under Robolectric from its launcher through
# the policy dialog, the intro and the exam choice to the home screen and each of its tabs
# (src/test/java/com/zaltenex/newclass/AppTour.java). Prints each screen's visible text and saves a
# PNG of each screen under target/tour/.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -B -ntp -q test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false
ls target/tour/*.png
