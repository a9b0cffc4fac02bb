#!/usr/bin/env bash
# The start command: opens the launcher screen under Robolectric and prints the screen (view tree with texts)
# and the log. Given an activity class (and extras key=value ...) it opens that screen as the host would:
#   bash tools/start.sh [cn.melberix.nctcontest.MainActivity] [key=value ...]
set -euo pipefail
cd "$(dirname "$0")/.."
activity=${1:-}; shift || true
extras=$(IFS=,; echo "$*")
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="$activity" -Dstart.extras="$extras"
