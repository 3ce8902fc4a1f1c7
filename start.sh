#!/usr/bin/env bash
# Starts the app as Android does, under Robolectric, as a fresh install, with the feed stand-in on
# this machine; then performs the steps given as arguments and prints each screen.
# Usage: ./start.sh ["visible text" | @id/NAME | @back | @relaunch | @wait:SECONDS | @sleep | @offline | @online]...
cd "$(dirname "$0")"
steps=$(printf '%s\x1f' "$@")
exec mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "-Dsteps=$steps" -Dscreens=target/screens
