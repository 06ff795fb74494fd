// Project's local stand-in for the hosted Parse backend: parse-server on
// Postgres for tests and local runs. Started by parse-server.sh.
const path = require('path');
// set before the require: parse-server opens its default logger at load time
process.env.PARSE_SERVER_LOGS_FOLDER ||= path.join(__dirname, '.logs');
const { ParseServer } = require('parse-server');

const serverURL = 'http://127.0.0.1:1337/parse';

ParseServer.startApp({
  appId: 'adpps-local',
  clientKey: 'adpps-client-key',
  masterKey: 'adpps-master-key',
  masterKeyIps: ['127.0.0.1', '::1', '::ffff:127.0.0.1'],
  databaseURI: 'postgres://postgres@127.0.0.1:5433/adpps',
  serverURL,
  publicServerURL: serverURL,
  mountPath: '/parse',
  host: '127.0.0.1',
  port: 1337,
  allowClientClassCreation: false,
  logsFolder: process.env.PARSE_SERVER_LOGS_FOLDER,
  logLevel: 'warn',
  silent: true, // logs go to the files in logsFolder only
}).catch((e) => {
  console.error(e);
  process.exit(1);
});
