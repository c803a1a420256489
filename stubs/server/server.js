// Stand-in for the app's backend, for local runs and tests: HTTP server (REST under /api/,
// /debug/api/ and /stage/api/ over one in-memory state), images, the stand-in payment page,
// test-only control routes and the socket.io namespace that pushes vehicles and stations.
// Start: `node server.js` (PORT, LATEST_VERSION, MIN_VERSION, SEED_LAT, SEED_LNG, NEAR_DISTANCE,
// CARD_REQUIRED, START_BALANCE, NO_FLEETS, TAKE_PICTURE; see the comments in state.js).
'use strict';

const http = require('http');
const busboy = require('busboy');
const { Server } = require('socket.io');
const S = require('./state');
const R = require('./routes');

const { state, config } = S;
const MAX_BODY = 12 * 1024 * 1024;

// ---------------------------------------------------------------------------------------------
// Request helpers
// ---------------------------------------------------------------------------------------------
function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = [];
    let size = 0;
    req.on('data', (c) => {
      size += c.length;
      if (size > MAX_BODY) { reject(new Error('Body too large')); req.destroy(); } else chunks.push(c);
    });
    req.on('end', () => resolve(Buffer.concat(chunks)));
    req.on('error', reject);
  });
}

function readMultipart(req) {
  return new Promise((resolve, reject) => {
    let bb;
    try { bb = busboy({ headers: req.headers, limits: { fileSize: MAX_BODY } }); } catch (e) { reject(e); return; }
    const fields = {};
    const files = [];
    bb.on('field', (name, value) => { fields[name] = value; });
    bb.on('file', (name, stream, info) => {
      const chunks = [];
      stream.on('data', (c) => chunks.push(c));
      stream.on('end', () => files.push({ name, filename: info.filename, mimeType: info.mimeType, data: Buffer.concat(chunks) }));
    });
    bb.on('close', () => resolve({ fields, files }));
    bb.on('error', reject);
    req.pipe(bb);
  });
}

// Authorization: "beldevia <TOKEN>", "Bearer TOKEN" or a bare token (also x-access-token / token).
function tokenOf(req) {
  const raw = req.headers.authorization || req.headers['x-access-token'] || req.headers.token;
  if (!raw) return null;
  const t = String(raw).trim().replace(/^(beldevia|bearer)\s+/i, '').replace(/[<>]/g, '').trim();
  return t || null;
}

function sendJson(res, body) {
  const data = JSON.stringify(body);
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(data) });
  res.end(data);
}

function sendText(res, code, type, data) {
  res.writeHead(code, { 'Content-Type': type, 'Content-Length': Buffer.byteLength(data) });
  res.end(data);
}

const esc = (s) => String(s ?? '').replace(/[&<>"]/g, (c) => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));

// ---------------------------------------------------------------------------------------------
// REST
// ---------------------------------------------------------------------------------------------
async function handleApi(req, res, rel, url) {
  const found = R.match(req.method, rel.split('/'));
  if (!found) return R.bad('1000404', `No such endpoint: ${req.method} ${rel}`);
  const { route, params } = found;
  const token = tokenOf(req);
  const userId = token ? state.tokens.get(token) : null;
  const user = userId ? state.users.get(userId) : null;
  if (!user && (route.auth === 'user' || (route.auth === 'maybe' && token))) {
    return R.bad('1000401', 'Your session has expired. Please log in again.');
  }
  const ctx = { req, params, query: url.searchParams, token, user, body: {}, fields: {}, files: [] };
  if (route.multipart) {
    try {
      Object.assign(ctx, await readMultipart(req));
    } catch (e) {
      return R.bad('1000400', `Expected a multipart upload: ${e.message}`);
    }
  } else {
    const raw = await readBody(req);
    if (raw.length) {
      try {
        const parsed = JSON.parse(raw.toString('utf8'));
        ctx.body = parsed && typeof parsed === 'object' && !Array.isArray(parsed) ? parsed : {};
      } catch {
        return R.bad('1000400', 'The request body is not valid JSON');
      }
    }
  }
  return route.handler(ctx);
}

// ---------------------------------------------------------------------------------------------
// Stand-in payment page (card binding and Mercado redirect): shows the payment; never pays.
// ---------------------------------------------------------------------------------------------
function payPage(res, id) {
  const p = state.payments.get(id);
  if (!p) return sendText(res, 404, 'text/html; charset=utf-8', '<h1>Payment not found</h1>');
  const result = p.status === 'paid' ? 'paid' : 'declined';
  const what = p.purpose === 'card' ? 'Card binding' : p.purpose === 'plan' ? 'Plan purchase' : 'Balance top-up';
  const html = `<!doctype html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>Payment ${esc(p.id)}</title></head><body style="font-family:sans-serif;margin:24px">
<h2>${esc(what)}</h2>
<p>Payment: ${esc(p.id)}<br>Amount: ${esc(p.amount)} ${esc(p.currency && p.currency.text)}<br>Status: ${esc(p.status)}</p>
<h3 id="result">Result: ${result}</h3>
<p>This local stand-in takes no payments.</p>
</body></html>`;
  return sendText(res, 200, 'text/html; charset=utf-8', html);
}

// ---------------------------------------------------------------------------------------------
// Test-only control routes (the app never calls these)
// ---------------------------------------------------------------------------------------------
function handleTest(req, path, url) {
  let m;
  if (req.method === 'POST' && (m = path.match(/^\/test\/payments\/([^/]+)\/paid$/))) {
    const p = state.payments.get(m[1]);
    if (!p) return R.bad('1005005', 'Payment not found');
    R.applyPaid(p);
    return R.ok({ payment: S.paymentJson(p) });
  }
  if (req.method === 'GET' && path === '/test/payments') {
    return R.ok({ payments: [...state.payments.values()].map((p) => ({ ...S.paymentJson(p), userId: p.userId, via: p.via })) });
  }
  if (req.method === 'GET' && path === '/test/login-code') {
    const e = state.loginCodes.get(url.searchParams.get('phone') || '');
    return e ? R.ok({ code: e.code, expiresAt: S.iso(e.expires) }) : R.bad('1000410', 'No pending code for this phone');
  }
  if (req.method === 'GET' && path === '/test/reports') {
    return R.ok({ reports: state.reports.map((r) => ({ ...r, created: S.iso(r.created) })) });
  }
  return null;
}

// ---------------------------------------------------------------------------------------------
// Server
// ---------------------------------------------------------------------------------------------
const API_RE = /^\/(?:(?:debug|stage)\/)?api\/(.*)$/;

const server = http.createServer(async (req, res) => {
  const started = Date.now();
  const url = new URL(req.url, 'http://localhost');
  const path = url.pathname;
  let note = '';
  try {
    let m;
    if ((m = path.match(API_RE))) {
      const body = await handleApi(req, res, m[1], url);
      note = `${body.status}${body.status !== 200 ? ' ' + body.message.code : ''}`;
      sendJson(res, body);
    } else if (req.method === 'GET' && path.startsWith('/images/')) {
      const img = state.images.get(decodeURIComponent(path.slice('/images/'.length)));
      if (img) {
        res.writeHead(200, { 'Content-Type': img.type, 'Content-Length': img.data.length, 'Cache-Control': 'no-cache' });
        res.end(img.data);
        note = 'image';
      } else { sendText(res, 404, 'text/plain', 'Not found'); note = '404'; }
    } else if (req.method === 'GET' && (m = path.match(/^\/pay\/([^/]+)$/))) {
      payPage(res, m[1]);
      note = 'page';
    } else if (path.startsWith('/test/')) {
      const body = handleTest(req, path, url) || R.bad('1000404', 'No such test route');
      note = `test ${body.status}`;
      sendJson(res, body);
    } else if (req.method === 'GET' && path === '/') {
      sendText(res, 200, 'text/plain; charset=utf-8', 'Backend stand-in: REST under /api/, /debug/api/, /stage/api/\n');
    } else {
      sendText(res, 404, 'text/plain', 'Not found');
      note = '404';
    }
  } catch (e) {
    console.error(e);
    if (!res.headersSent) sendJson(res, R.bad('1000500', 'Internal error: ' + e.message));
    note = 'error';
  }
  console.log(`${new Date().toISOString()} ${req.method} ${req.url} -> ${note} (${Date.now() - started} ms)`);
});

// socket.io: allowEIO3 lets old Java clients (socket.io v2 protocol) connect too.
const io = new Server(server, { allowEIO3: true, cors: { origin: '*' } });
const NAMESPACE = '/ElektronGO'; // the namespace the app's socket client joins
const nsp = io.of(NAMESPACE);

nsp.on('connection', (socket) => {
  const q = socket.handshake.query || {};
  const token = q.token ? String(q.token).replace(/[<>]/g, '') : null;
  const userId = token ? state.tokens.get(token) : null;
  const loc = q.location ? S.parseLatLng(String(q.location).split(/(?:\s|\+|%20)+/)) : null;
  R.expireReservations();
  const vehicles = [...state.vehicles.values()].filter((v) => v.status === 5).map((v) => ({ action: 'ADD', data: S.vehicleJson(v) }));
  const stations = [...state.stations.values()].filter((s) => s.status === 5).map((s) => ({ action: 'ADD', data: S.stationJson(s) }));
  socket.emit('vehicle', vehicles);
  socket.emit('station', stations);
  R.log(`socket ${socket.id} connected (${userId ? 'user ' + userId : token ? 'unknown token' : 'anonymous'}${loc ? ' at ' + loc.join(',') : ''}): ${vehicles.length} vehicles, ${stations.length} stations`);
});

R.hooks.vehicleChanged = (v) => nsp.emit('vehicle', [{ action: 'UPDATE', data: S.vehicleJson(v) }]);

setInterval(R.expireReservations, 5000).unref();

server.listen(config.port, '127.0.0.1', () => {
  const c = config.center;
  R.log(`backend stand-in listening on http://127.0.0.1:${config.port} (api, debug/api, stage/api; socket.io namespace ${NAMESPACE})`);
  R.log(`seed: fleet ${S.defaultFleet().id} around ${c.lat},${c.lng}; versions min ${config.minVersion} latest ${config.latestVersion}; near distance ${config.nearDistance} m; card required ${config.cardRequired}; start balance ${config.startBalance}`);
});

function stop() { io.close(); server.close(() => process.exit(0)); setTimeout(() => process.exit(0), 1000).unref(); }
process.on('SIGINT', stop);
process.on('SIGTERM', stop);
