#!/usr/bin/env bash
# Project's local stand-in for the hosted Parse backend: parse-server on its
# own Postgres cluster (127.0.0.1:5433), seeded with test data.
# Usage: parse-server.sh start|stop   (works from any cwd)
set -euo pipefail
DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
PGBIN=${PGBIN:-/usr/lib/postgresql/15/bin}
PGPORT=5433
HEALTH=http://127.0.0.1:1337/parse/health
LOGS=$DIR/.logs
PIDFILE=$LOGS/server.pid

# Postgres refuses root: as root run it as the postgres user; its data goes
# to .data/ when that user can reach it, else to /tmp.
if [ "$(id -u)" = 0 ]; then
  as_pg() { runuser -u postgres -- "$@"; }
  PGROOT=$DIR/.data
  mkdir -p "$PGROOT"
  chown postgres: "$PGROOT"
  as_pg test -w "$PGROOT" || { PGROOT=/tmp/adpps-pg; mkdir -p "$PGROOT"; chown postgres: "$PGROOT"; }
else
  as_pg() { "$@"; }
  PGROOT=$DIR/.data
  mkdir -p "$PGROOT"
fi
PGDATA=$PGROOT/pg15

healthy() { curl -fsS -m 2 "$HEALTH" 2>/dev/null | grep -q '"status":"ok"'; }
# by /proc, not kill -0: a pid reused by another program, or a zombie, is not ours
alive() { grep -qs server.js "/proc/$1/cmdline"; }
node_alive() { [ -f "$PIDFILE" ] && alive "$(cat "$PIDFILE")"; }

start() {
  if [ ! -f "$PGDATA/PG_VERSION" ]; then
    as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 >"$PGROOT/initdb.log"
  fi
  if ! as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGROOT/postgres.log" -w -t 60 start \
      -o "-p $PGPORT -c listen_addresses=127.0.0.1 -c unix_socket_directories=''" >/dev/null
  fi
  local psql=("$PGBIN/psql" -h 127.0.0.1 -p $PGPORT -U postgres -qtA)
  [ "$("${psql[@]}" -c "select 1 from pg_database where datname='adpps'")" = 1 ] ||
    "${psql[@]}" -c "create database adpps"
  if ! healthy; then
    cd "$DIR"
    [ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
    mkdir -p "$LOGS"
    if ! node_alive; then
      setsid nohup node server.js >>"$LOGS/server.out" 2>&1 </dev/null &
      echo $! >"$PIDFILE"
    fi
    for _ in $(seq 120); do
      healthy && break
      node_alive || { echo "parse-server died, see $LOGS/" >&2; tail -20 "$LOGS/server.out" >&2; exit 1; }
      sleep 0.5
    done
    healthy || { echo "parse-server not healthy after 60 s, see $LOGS/" >&2; exit 1; }
  fi
  node "$DIR/seed.js"
  echo "parse-server up: http://127.0.0.1:1337/parse"
}

stop() {
  if node_alive; then
    local pid; pid=$(cat "$PIDFILE")
    kill "$pid"
    for _ in $(seq 40); do alive "$pid" || break; sleep 0.25; done
    if alive "$pid"; then kill -9 "$pid"; fi
  fi
  rm -f "$PIDFILE"
  if [ -f "$PGDATA/PG_VERSION" ] && as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null
  fi
  echo "parse-server stopped"
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
