// Project's local stand-in for the hosted Parse backend: wipes and rewrites
// the seed classes through the REST API with the master key (reproducible).
const BASE = 'http://127.0.0.1:1337/parse';
const H = {
  'X-Parse-Application-Id': 'adpps-local',
  'X-Parse-Master-Key': 'adpps-master-key',
  'Content-Type': 'application/json',
};

async function api(method, path, body) {
  const res = await fetch(BASE + path, { method, headers: H, body: body && JSON.stringify(body) });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}

async function batch(requests) {
  const out = await api('POST', '/batch', { requests });
  const err = out.find((r) => r.error);
  if (err) throw new Error('batch: ' + JSON.stringify(err.error));
}

const READ_ONLY = { find: { '*': true }, get: { '*': true }, count: { '*': true },
  create: {}, update: {}, delete: {}, addField: {}, protectedFields: { '*': [] } };
const S = { type: 'String' }, B = { type: 'Boolean' }, N = { type: 'Number' };
const O = { type: 'Object' }, A = { type: 'Array' };
const PROMO = { html_url: S, package_app: S, activo: B, ignoreTag: B, priority: N, packageTags: A };
const SCHEMAS = {
  v3_7: { setting_app: O, pub_interstitial: A, pub_banner: A, pub_basetask: A, store_pub: A },
  // a switched-off app that leaves its lists out
  v3_7_off: { setting_app: O },
  Tags: { tag: S },
  init_predes_3_7: PROMO,
  predes: PROMO,
  CustomDialog: { title: S, message: S, positive: S, negative: S, url: S,
    activo: B, ignoreTag: B, packageTags: A },
};

async function wipe(cls) {
  const { results } = await api('GET', `/classes/${cls}?limit=10000&keys=objectId`);
  if (results.length) {
    await batch(results.map((o) => ({ method: 'DELETE', path: `/parse/classes/${cls}/${o.objectId}`, body: {} })));
  }
  await api('DELETE', `/schemas/${cls}`);
}

// one by one (a batch runs in parallel): rows come back in seed order
async function create(cls, rows) {
  const out = [];
  for (const body of rows) out.push(await api('POST', `/classes/${cls}`, body));
  return out;
}

function promos(prefix, tag) {
  const row = (name, activo, ignoreTag, priority, tags, url = true) => ({
    ...(url && { html_url: `https://promo.example/${prefix}-${name}.html` }),
    package_app: `com.example.${prefix}.${name}`,
    activo, ignoreTag, priority, packageTags: tags.map(tag),
  });
  return [
    row('alpha', true, true, 1, []),
    row('beta', true, true, 2, []),
    row('puzzle', true, false, 3, ['puzzle']),
    row('racing', true, false, 4, ['racing']),
    row('inactive', false, true, 5, []),
    row('nourl', true, true, 6, [], false),
  ];
}

async function main() {
  const classes = Object.keys(SCHEMAS);
  const existing = (await api('GET', '/schemas')).results.map((s) => s.className);
  for (const cls of classes) if (existing.includes(cls)) await wipe(cls);
  for (const cls of classes) {
    await api('POST', `/schemas/${cls}`, { className: cls, fields: SCHEMAS[cls], classLevelPermissions: READ_ONLY });
  }
  await create('v3_7', [{
    setting_app: { active: true, banner: true, app_count: 2, refresh_minutes: 60 },
    pub_interstitial: [{ name: 'appnext', priority: 1 }, { name: 'admob', priority: 2 },
      { name: 'facebook', priority: 3 }, { name: 'nosuchnetwork', priority: 4 }],
    pub_banner: [{ name: 'admob', priority: 1 }, { name: 'facebook', priority: 2 }],
    pub_basetask: [{ name: 'tappx', priority: 1 }, { name: 'outadmob', priority: 2 }],
    store_pub: ['market://details?id=com.example.store.one', 'com.example.store.two'],
  }]);
  await create('v3_7_off', [{
    setting_app: { active: false, banner: false, app_count: 0, refresh_minutes: 60 },
  }]);
  const names = ['puzzle', 'arcade', 'racing'];
  const ids = await create('Tags', names.map((tag) => ({ tag })));
  const tag = (name) => ({ __type: 'Pointer', className: 'Tags', objectId: ids[names.indexOf(name)].objectId });
  await create('init_predes_3_7', promos('initpromo', tag));
  await create('predes', promos('promo', tag));
  const dialog = (name, activo, ignoreTag, tags) => ({
    title: 'New game', message: 'Try our new game', positive: 'Install', negative: 'Later',
    url: `market://details?id=com.example.promo.${name}`, activo, ignoreTag, packageTags: tags.map(tag),
  });
  await create('CustomDialog', [
    dialog('dialog', true, true, []),
    dialog('dialoginactive', false, true, []),
    dialog('dialogarcade', true, false, ['arcade']),
  ]);
  console.log('seeded: ' + classes.join(', '));
}

main().catch((e) => { console.error('seed failed:', e.message); process.exit(1); });
