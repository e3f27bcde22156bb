#!/usr/bin/env bash
# Puts the AARs that dependency:copy-dependencies copied into $1/aars/<scope> on the class path
# (their classes.jar and libs/*.jar into classes/, test-scope ones into test-aar-classes/, which the
# tests' class path adds, away from the test classes surefire scans), then makes
# R with Debian's aapt from the app's resources and those of each AAR.
set -euo pipefail
out=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
mkdir -p "$out/classes" "$out/test-aar-classes" "$out/aar" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aars/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  dest="$out/aar/$(basename "$aar" .aar)"
  classes="$out/classes"; [ "$scope" = test ] && classes="$out/test-aar-classes"
  done_mark="$dest/.done-$(basename "$classes")"
  if [ ! -f "$done_mark" ] || [ "$aar" -nt "$done_mark" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -d "$dest/res" ] && find "$dest/res" -type d -empty -delete
    touch "$done_mark"
  fi
  if [ -d "$dest/res" ]; then
    res+=(-S "$dest/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dest/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
