#!/usr/bin/env bash
# Starts the app from its launcher activity under Robolectric (its host here), against the
# catalogue stand-in (stubs/java/stubserver), which it starts on 127.0.0.1 unless one runs there.
# Arguments name the views to tap in turn, e.g.: bin/start.sh lang_btn_uz main_image_beeline main_internet
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${API_PORT:-8089}
mvn -q -B -Dstyle.color=never test-compile
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
if ! listening; then
    java -cp target/classes stubserver.CatalogueServer "$PORT" stubs/data > target/stub-server.log 2>&1 &
    server=$!
    trap 'kill $server' EXIT
    for _ in $(seq 50); do listening && break; sleep 0.1; done
fi
mvn -q -B -Dstyle.color=never surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapi.url="http://127.0.0.1:$PORT/" -Dstart.taps="$*" | grep -aoE '(==|--) .*'
[ -f target/stub-server.log ] && grep 'Counter received' target/stub-server.log || true
