#!/bin/bash
# Starts the backend stand-in in the background (idempotent). Makes cert/ once: a self-signed certificate
# for every host in stubs/hosts (renewed when stubs/hosts changes) and the Java trust store cert/truststore.jks.
set -e
cd "$(dirname "$0")"
mkdir -p cert
if [ ! -f cert/server.pem ] || [ ../hosts -nt cert/server.pem ]; then
    san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "DNS:%s,", $i }' ../hosts)IP:127.0.0.1
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=backend stand-in" -addext "subjectAltName=$san" \
        -keyout cert/server.key.new -out cert/server.pem.new 2>/dev/null
    mv cert/server.key.new cert/server.key && mv cert/server.pem.new cert/server.pem
    rm -f cert/truststore.jks
    keytool -importcert -noprompt -alias stubserver -file cert/server.pem -keystore cert/truststore.jks \
        -storetype JKS -storepass changeit >/dev/null 2>&1
fi
up() { for p in 80 8080 443; do (exec 3<>/dev/tcp/127.0.0.1/$p) 2>/dev/null || return 1; done; }
if [ -f cert/server.pid ] && grep -q server.py /proc/"$(cat cert/server.pid)"/cmdline 2>/dev/null; then
    echo "backend stand-in already running (pid $(cat cert/server.pid))"; exit 0
fi
if up; then echo "ports 80/8080/443 already answer; not starting another server"; exit 0; fi
nohup python3 server.py >> cert/server.log 2>&1 &
echo $! > cert/server.pid
for i in $(seq 100); do
    if up; then echo "backend stand-in running (pid $(cat cert/server.pid), log stubs/server/cert/server.log)"; exit 0; fi
    kill -0 "$(cat cert/server.pid)" 2>/dev/null || break
    sleep 0.1
done
echo "backend stand-in failed to start; see stubs/server/cert/server.log" >&2; tail -5 cert/server.log >&2; exit 1
