#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied into target/aar: its classes go to
# target/classes (so the reactor hands them to stubs and app as a class-path entry), its
# support-library references rewritten to AndroidX (Jetify.java) where a library still has them;
# resources stay in target/aar/<name>/ for aapt, rewritten to the forms aapt 1 reads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ "$name" = refresh-layout-kernel ]; then
    java -cp tools/asm.jar:tools/asm-commons.jar ../Jetify.java "$dir/classes.jar" "$dir/classes-x.jar"
    mv "$dir/classes-x.jar" "$dir/classes.jar"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d classes -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'META-INF/com.android.tools/*' 'META-INF/proguard/*'; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
  fi
done
