#!/bin/bash
# Unpacks the AARs (classes onto the class path) and compiles src/main/res with theirs into R and resources.ap_.
set -e
mkdir -p "$1" "$2"; T=$(realpath "$1"); C=$(realpath "$2")
cd "$T"
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar); rm -rf "aars/$n"; mkdir -p "aars/$n"; unzip -q -o "$f" -d "aars/$n"
  [ -f "aars/$n/classes.jar" ] && unzip -q -o "aars/$n/classes.jar" -d "$C" -x 'META-INF/*'
done
cd - >/dev/null
S=''; P='app:app.audio:app.chat.main'
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pk" ] && P="$P:$pk"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$P"
