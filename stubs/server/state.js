// Stand-in for the app's backend, for local runs and tests: configuration, the in-memory state
// seeded at start, small helpers (ids, geometry, polyline, PNG) and the JSON views the app parses.
'use strict';

const crypto = require('crypto');
const zlib = require('zlib');

// ---------------------------------------------------------------------------------------------
// Configuration (env)
// ---------------------------------------------------------------------------------------------
function num(name, def) {
  const v = process.env[name];
  if (v === undefined || v === '') return def;
  const n = Number(v);
  return Number.isFinite(n) ? n : def;
}

const config = {
  port: num('PORT', 8090),
  // The app sends versionCode/10 (versionCode 10000 -> 1000), or the code itself when it has 8 digits.
  latestVersion: num('LATEST_VERSION', 1000),
  minVersion: num('MIN_VERSION', 1000),
  center: { lat: num('SEED_LAT', 37.4220), lng: num('SEED_LNG', -122.0841) },
  nearDistance: num('NEAR_DISTANCE', 300), // metres; 0 turns the "get closer" check off
  cardRequired: process.env.CARD_REQUIRED === '1' || process.env.CARD_REQUIRED === 'true',
  startBalance: num('START_BALANCE', 0),
  noFleets: process.env.NO_FLEETS === '1', // user/me lists no fleet, as for a user no fleet serves
  takePicture: process.env.TAKE_PICTURE === '1', // the fleet asks for a photo of the parked vehicle at a ride's end
};

const RESERVATION_MS = 15 * 60 * 1000;
const RESERVATIONS_PER_DAY = 3;
const MAX_GROUP_RIDES = 5;
const LANGUAGES = ['en', 'hy', 'ru', 'es', 'ar'];

// Ride statuses: 5 riding, 20 locked during the ride (after a refused end), 10 finished.
const RIDE = { RIDING: 5, LOCKED: 20, FINISHED: 10 };
// Vehicle states: 5 locked/idle, 10 unlocked (in a ride), 35 reserved.
const VSTATE = { IDLE: 5, UNLOCKED: 10, RESERVED: 35 };
// Zone types: 5 service/parking area, 10 red (no parking) zone.
const ZONE = { PARKING: 5, RED: 10 };

// ---------------------------------------------------------------------------------------------
// Small helpers
// ---------------------------------------------------------------------------------------------
const newId = () => crypto.randomBytes(12).toString('hex');
const iso = (ms) => (ms == null ? null : new Date(ms).toISOString());
const round2 = (x) => Math.round(x * 100) / 100;
const point = (lat, lng) => ({ type: 'Point', coordinates: [lat, lng] });

function haversine(a, b) { // a, b: [lat, lng] -> metres
  const R = 6371000, rad = Math.PI / 180;
  const dLat = (b[0] - a[0]) * rad, dLng = (b[1] - a[1]) * rad;
  const s = Math.sin(dLat / 2) ** 2 + Math.cos(a[0] * rad) * Math.cos(b[0] * rad) * Math.sin(dLng / 2) ** 2;
  return 2 * R * Math.asin(Math.sqrt(s));
}

// Ray casting; ring is [[lng, lat], ...] (GeoJSON order), p is [lat, lng].
function inRing(p, ring) {
  const x = p[1], y = p[0];
  let inside = false;
  for (let i = 0, j = ring.length - 1; i < ring.length; j = i++) {
    const xi = ring[i][0], yi = ring[i][1], xj = ring[j][0], yj = ring[j][1];
    if ((yi > y) !== (yj > y) && x < ((xj - xi) * (y - yi)) / (yj - yi) + xi) inside = !inside;
  }
  return inside;
}

// Google encoded polyline of [[lat, lng], ...].
function encodePolyline(points) {
  let out = '', pLat = 0, pLng = 0;
  const enc = (v) => {
    v = v < 0 ? ~(v << 1) : v << 1;
    let s = '';
    while (v >= 0x20) { s += String.fromCharCode((0x20 | (v & 0x1f)) + 63); v >>= 5; }
    return s + String.fromCharCode(v + 63);
  };
  for (const [la, ln] of points) {
    const lat = Math.round(la * 1e5), lng = Math.round(ln * 1e5);
    out += enc(lat - pLat) + enc(lng - pLng);
    pLat = lat; pLng = lng;
  }
  return out;
}

// Coordinates sent by the app: a [lat, lng] array (or "lat,lng" text). Returns null when unusable.
function parseLatLng(v) {
  if (typeof v === 'string') v = v.split(/[,\s+]+/).filter(Boolean);
  if (!Array.isArray(v) || v.length < 2) return null;
  const lat = Number(v[0]), lng = Number(v[1]);
  if (!Number.isFinite(lat) || !Number.isFinite(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
  return [lat, lng];
}

// A solid-colour PNG, generated (no files, no fetching).
const CRC_TABLE = Array.from({ length: 256 }, (_, n) => {
  let c = n;
  for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
  return c >>> 0;
});
function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC_TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}
function makePng(w, h, hex) {
  const rgb = [1, 3, 5].map((i) => parseInt(hex.slice(i, i + 2), 16));
  const row = Buffer.alloc(1 + w * 3);
  for (let x = 0; x < w; x++) row.set(rgb, 1 + x * 3);
  const raw = Buffer.concat(Array.from({ length: h }, () => row));
  const chunk = (type, data) => {
    const len = Buffer.alloc(4); len.writeUInt32BE(data.length);
    const td = Buffer.concat([Buffer.from(type), data]);
    const crc = Buffer.alloc(4); crc.writeUInt32BE(crc32(td));
    return Buffer.concat([len, td, crc]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr[8] = 8; ihdr[9] = 2;
  return Buffer.concat([
    Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0)),
  ]);
}

// ---------------------------------------------------------------------------------------------
// Seed
// ---------------------------------------------------------------------------------------------
const state = {
  fleets: new Map(), rates: [], zones: [], stations: new Map(), vehicles: new Map(),
  plans: new Map(), balances: new Map(), coupons: new Map(), tutorials: [], categories: [],
  improvements: [],
  users: new Map(), tokens: new Map(), loginCodes: new Map(), usedSmsTokens: new Set(),
  reservations: new Map(), rides: new Map(), payments: new Map(), cards: new Map(),
  reports: [], feedbacks: [], rings: [], devices: new Map(),
  images: new Map(), // path under /images/ -> { type, data }
};

function seed() {
  const now = Date.now();
  const c = config.center;
  const at = (dLat, dLng) => [round6(c.lat + dLat), round6(c.lng + dLng)];
  const currency = { code: '840', symbol: '$', text: 'USD' };

  const fleet = {
    id: 'fleet1',
    uuid: '6f1c2a4e-0d3b-4a57-9e21-5b8f7c0d1a10',
    name: 'Local Fleet',
    regionUrl: '',
    isDefault: true,
    hasLogo: true,
    drivingLicenseRequired: false,
    country: 'US',
    city: 'Local City',
    currency,
    sponsorColor1: '#1E88E5',
    sponsorColor2: '#43A047',
    sponsorLogo1: 'sponsor1.png',
    sponsorLogo2: 'sponsor2.png', // the drawer's footer shows the logos after the first
    sponsorLogo3: null,
    sponsorLogo4: null,
    supportPhone: '+15550100100',
    supportPhone2: '+15550100101',
    supportChatKey: 'local-fleet-chat',
    supportEmail: 'support@example.com',
    supportFaqURL: 'https://example.com/faq',
    reloadTime: 15,
    shouldDrawDirection: true,
    extraParkingCharge: 2.0,
    balanceMinAmount: 1.0,
    balanceMaxAmount: 200.0,
    disableForceEnd: false,
    disableForceEndInRed: true,
    enableTakePicture: config.takePicture,
    leftMenuIcons: [{ name: 'Safety tips', url: 'https://example.com/safety' }],
    verificationOptions: ['sms', 'flashCall'],
    isGroupRideOn: true,
    isCardRequired: config.cardRequired,
    vehicleTypes: [5, 10, 15, 25],
    otherPayments: ['Tellcell', 'EasyPay'], // payment terminals the wallet lists as alternative payments
    has: {
      supportChatKey: 'local-fleet-chat', supportChatKey2: null, supportPhone: '+15550100100', supportPhone2: '+15550100101',
      viber: '+15550100102', telegram: 'localfleet', whatsapp: '15550100103', messenger: 'localfleetsupport',
      supportEmail: 'support@example.com', supportFaqURL: 'https://example.com/faq',
    },
    location: point(c.lat, c.lng),
    privacyPolicy:
      '<h2>Privacy policy</h2><p>This local fleet keeps your phone number, name, e-mail and ride ' +
      'history in memory only, to run rides and show your history. Nothing is shared.</p>',
    termOfService:
      '<h2>Terms of service</h2><p>Ride safely, park inside the service area and outside red zones, ' +
      'and end every ride in the app. Rides are charged per the fleet rates shown in the app.</p>',
    created: now, updated: now,
  };
  state.fleets.set(fleet.id, fleet);

  const rate = (vehicleType, name, scanPrice, ridePrice, extra = {}) => ({
    id: 'rate' + vehicleType, name, description: `${name}: unlock ${scanPrice}, then ${ridePrice} per minute`,
    status: 5, vehicleType, fleet: fleet.id, scanPrice, ridePrice, rideMinute: 1,
    reservationPrice: 0, reservationMinute: 15, pausePrice: 0, pauseMinute: 1, currency,
    created: now, updated: now, ...extra,
  });
  state.rates.push(
    rate(15, 'E-scooter', 1.0, 0.25),
    rate(10, 'E-bike', 1.0, 0.2),
    rate(5, 'Bike', 0.5, 0.1),
    // Tricycles can only be ridden with a bicycle plan.
    rate(25, 'Tricycle', 0.5, 0.15, { planRequired: true }),
  );

  const square = (lat, lng, d) => [[-d, -d], [d, -d], [d, d], [-d, d], [-d, -d]]
    .map(([dLng, dLat]) => [round6(lng + dLng), round6(lat + dLat)]);
  // The red zone is stroked in the app's red-zone colour, which the app's map takes for a no-ride zone.
  state.zones.push(
    { id: 'zone1', name: 'Service area', type: ZONE.PARKING, status: 5, color: '#2E7D32', fillColor: '#2E7D32', fleet: fleet.id, ring: square(c.lat, c.lng, 0.01) },
    { id: 'zone2', name: 'No parking', type: ZONE.RED, status: 5, color: '#E53935', fillColor: '#E53935', fleet: fleet.id, ring: square(c.lat + 0.005, c.lng + 0.005, 0.0015) },
  );

  const st = at(0.002, -0.002);
  state.stations.set('station1', {
    id: 'station1', name: 'Central Station', address: `${st[0]}, ${st[1]}`, radius: 30, slotCount: 10,
    status: 5, location: point(st[0], st[1]), fleet: fleet.id, created: now, updated: now,
  });

  const veh = (n, type, pos, extra = {}) => {
    const electric = type === 10 || type === 15;
    const range = type === 15 ? 30 : type === 10 ? 60 : null;
    const v = {
      id: 'vehicle' + n, name: (type === 15 ? 'Scooter ' : type === 10 ? 'E-bike ' : type === 25 ? 'Tricycle ' : 'Bike ') + n,
      vehicleCode: String(100000 + n), type, status: 5, state: VSTATE.IDLE, fleet: fleet.id,
      lat: pos[0], lng: pos[1], powerLevel: electric ? 80 : null, range,
      station: null, macAddress: 'AA:BB:CC:00:00:' + String(n).padStart(2, '0'),
      imei: '35000000000000' + n, lockerVender: 'generic', vehicleVender: 'generic',
      passCode: String(1000 + ((n * 7919) % 9000)), secondLocker: false, isGift: false, giftDiscount: 0,
      latestState: VSTATE.IDLE, lockedDate: now, lastMaintenance: now - 7 * 86400000,
      created: now, updated: now, ...extra,
    };
    state.vehicles.set(v.id, v);
  };
  veh(1, 15, at(0.0010, 0.0008), { powerLevel: 85 });
  veh(2, 15, at(-0.0012, 0.0015), { powerLevel: 60, isGift: true, giftDiscount: 20 });
  veh(3, 15, at(0.0020, -0.0011), { powerLevel: 35 });
  veh(4, 10, at(-0.0018, -0.0009), { powerLevel: 90, secondLocker: true });
  veh(5, 10, at(0.0005, -0.0021), { powerLevel: 70 });
  veh(6, 5, st, { station: 'station1' });
  veh(7, 25, at(0.0014, 0.0019));
  veh(8, 15, at(-0.0025, 0.0025), { powerLevel: 10, status: 20 }); // broken: never on the map

  const plan = (id, name, category, kind, count, days, price, extra = {}) => ({
    id, name, category, kind, rides: count || null, days, price, currency,
    featureLine1: count ? `${count} rides` : `Unlimited rides for ${days} day${days > 1 ? 's' : ''}`,
    featureLine2: category === 5 ? 'E-scooters' : 'Bikes, e-bikes and tricycles',
    description: `<p>${name}: ${(count ? count + ' rides within ' : 'every ride for ') + days + (days > 1 ? ' days' : ' day')} is covered by the plan.</p>`,
    autoRenewEnable: kind === 'period', fleet: fleet.id, created: now, updated: now, ...extra,
  });
  for (const p of [
    plan('plan1', 'Scooter Day Pass', 5, 'period', 10, 1, 9.99), // scooter (type 5) plans carry rides
    plan('plan2', 'Scooter 10 Rides', 5, 'rides', 10, 30, 19.99),
    plan('plan3', 'Bike Monthly', 10, 'period', 0, 30, 14.99),
    plan('plan4', 'Bike 5 Rides', 10, 'rides', 5, 30, 4.99),
  ]) state.plans.set(p.id, p);

  for (const [i, price, bonus] of [[5, 1, 0], [1, 5, 0], [2, 10, 1], [3, 20, 3], [4, 50, 10]]) {
    state.balances.set('balance' + i, {
      id: 'balance' + i, name: `${price} ${currency.text}`, price, bonusPrice: bonus, status: 5,
      description: bonus ? `Get ${bonus} ${currency.text} extra` : 'Top up your balance', currency,
      fleet: fleet.id, autoReload: false, created: now, updated: now,
    });
  }

  state.coupons.set('WELCOME10', { code: 'WELCOME10', type: 10, amount: 10 });
  state.coupons.set('EXTRA5', { code: 'EXTRA5', type: 10, amount: 5 });
  state.coupons.set('DAYPASS', { code: 'DAYPASS', type: 5, planId: 'plan1' });

  const tut = (vehicleType, key, steps) => steps.forEach(([title, text], i) => state.tutorials.push({
    fleet: fleet.id, vehicleType, title, img: `${key}-${i + 1}.png`,
    instruction: i === steps.length - 1, instructionText: i === steps.length - 1 ? text : null,
  }));
  tut(15, 'scooter', [['Find a scooter', ''], ['Scan the QR code', ''],
    ['Ride and park', '<p>Push off, then use the throttle. Park inside the service area, outside red zones, and end the ride in the app.</p>']]);
  tut(10, 'ebike', [['Find an e-bike', ''], ['Scan the QR code', ''],
    ['Ride and park', '<p>Pedal to get assistance. Park inside the service area and lock the bike by ending the ride in the app.</p>']]);
  tut(5, 'bike', [['Find a bike', ''], ['Scan the QR code', ''],
    ['Ride and park', '<p>Return the bike to a station or park inside the service area, then end the ride in the app.</p>']]);
  tut(25, 'tricycle', [['Find a tricycle', ''], ['Get a bike plan', ''],
    ['Ride and park', '<p>Tricycles need a bike plan. Park inside the service area and end the ride in the app.</p>']]);

  let cat = 0;
  const cats = (type, vehicleType, names) => names.forEach((name, i) =>
    state.categories.push({ id: 'cat' + (++cat), name, order: i + 1, type, vehicleType }));
  cats(5, 15, ['Brakes', 'Throttle', 'Battery', 'Wheel or tyre', 'Lights', 'Kickstand', 'QR code']);
  cats(5, 5, ['Brakes', 'Chain', 'Pedals', 'Wheel or tyre', 'Seat', 'Bell or lights', 'QR code']);
  cats(10, null, ['Blocking the sidewalk', 'Blocking an entrance', 'Outside the parking zone', 'Fallen over']);
  cats(15, null, ['Payment', 'App problem', 'Ride did not end', 'Other']);

  state.improvements.push(
    { id: 'imp1', name: 'Vehicle condition', title: 'Vehicle condition' },
    { id: 'imp2', name: 'Battery level', title: 'Battery level' },
    { id: 'imp3', name: 'Parking spots', title: 'Parking spots' },
    { id: 'imp4', name: 'App experience', title: 'App experience' },
    { id: 'imp5', name: 'Price', title: 'Price' },
  );

  // Generated images.
  state.images.set(`fleets/512x512/${fleet.uuid}.png`, { type: 'image/png', data: makePng(512, 512, fleet.sponsorColor1) });
  state.images.set('sponsors/sponsor1.png', { type: 'image/png', data: makePng(128, 64, fleet.sponsorColor2) });
  state.images.set('sponsors/sponsor2.png', { type: 'image/png', data: makePng(128, 64, fleet.sponsorColor1) });
  const tutColours = ['#1E88E5', '#43A047', '#FB8C00'];
  for (const t of state.tutorials) {
    const n = Number(t.img.match(/-(\d+)\.png$/)[1]);
    state.images.set('tutorials/' + t.img, { type: 'image/png', data: makePng(256, 256, tutColours[(n - 1) % 3]) });
  }
}
function round6(x) { return Math.round(x * 1e6) / 1e6; }

// ---------------------------------------------------------------------------------------------
// Lookups and domain rules
// ---------------------------------------------------------------------------------------------
const defaultFleet = () => [...state.fleets.values()].find((f) => f.isDefault) || [...state.fleets.values()][0];
const rateFor = (fleetId, vehicleType) => state.rates.find((r) => r.fleet === fleetId && r.vehicleType === vehicleType);
const vehicleByCode = (code) => [...state.vehicles.values()].find((v) => v.vehicleCode === String(code).trim());
const userRides = (userId) => [...state.rides.values()].filter((r) => r.userId === userId);
const isActive = (ride) => ride.status === RIDE.RIDING || ride.status === RIDE.LOCKED;
const activeRides = (userId) => userRides(userId).filter(isActive);
const groupRides = (groupId) => [...state.rides.values()].filter((r) => r.groupId === groupId).sort((a, b) => a.created - b.created);
const activeReservation = (userId) => [...state.reservations.values()].find((r) => r.userId === userId && r.status === 'active');
const vehicleBusy = (v) => [...state.rides.values()].some((r) => r.vehicleId === v.id && isActive(r));

// Plan categories: 5 = e-scooters, 10 = bicycles (bike, e-bike, bike variant, tricycle).
const planCovers = (plan, vehicleType) => (plan.category === 5 ? vehicleType === 15 : [5, 10, 20, 25].includes(vehicleType));

// The user's plan if it is still usable now.
function activePlan(user) {
  const up = user.plan;
  if (!up) return null;
  if (up.expiry <= Date.now()) return null;
  if (up.remainingRides != null && up.remainingRides <= 0) return null;
  return state.plans.get(up.planId) || null;
}

function activatePlan(user, planId, autoRenew) {
  const plan = state.plans.get(planId);
  const now = Date.now();
  user.plan = {
    id: newId(), planId, created: now, expiry: now + plan.days * 86400000,
    remainingRides: plan.rides, autoRenew: !!(autoRenew && plan.autoRenewEnable),
  };
  user.updated = now;
}

// Where a point stands for parking: 'ok', 'red' (inside a red zone) or 'outside' (no parking zone).
function parkingAt(fleetId, p) {
  const zones = state.zones.filter((z) => z.fleet === fleetId && z.status === 5);
  if (zones.some((z) => z.type === ZONE.RED && inRing(p, z.ring))) return 'red';
  if (zones.some((z) => z.type === ZONE.PARKING && inRing(p, z.ring))) return 'ok';
  return 'outside';
}

const KCAL_PER_KM = { 5: 30, 20: 30, 25: 35, 10: 15, 15: 5 };

// Duration (s), cost and calories of a ride up to `endMs` (live while riding).
function rideFigures(ride, endMs) {
  const vehicle = state.vehicles.get(ride.vehicleId);
  const rate = rateFor(ride.fleet, vehicle.type);
  const duration = Math.max(0, Math.round((endMs - ride.startMs) / 1000));
  const units = Math.max(1, Math.ceil(duration / 60 / (rate.rideMinute || 1)));
  let cost = rate.scanPrice + units * rate.ridePrice;
  if (ride.applyDiscountNumber) cost *= 1 - ride.applyDiscountNumber / 100;
  if (ride.planCovered) cost = -1;
  const calories = Math.round(((ride.distance / 1000) * (KCAL_PER_KM[vehicle.type] || 10)) * 10) / 10;
  return { duration, cost: cost === -1 ? -1 : round2(cost), calories };
}

// ---------------------------------------------------------------------------------------------
// JSON views (keys = the app's model field names)
// ---------------------------------------------------------------------------------------------
function fleetJson(f) {
  const { privacyPolicy, termOfService, created, updated, ...rest } = f;
  return { ...rest, _id: f.id, created: iso(created), updated: iso(updated) };
}

function rateJson(r) {
  return { ...r, created: iso(r.created), updated: iso(r.updated) };
}

function vehicleJson(v) {
  const remainingMeters = v.powerLevel != null && v.range != null ? Math.round((v.range * 1000 * v.powerLevel) / 100) : null;
  return {
    id: v.id, _id: v.id, name: v.name, vehicleCode: v.vehicleCode, type: v.type, status: v.status,
    state: v.state, fleet: v.fleet, location: point(v.lat, v.lng), powerLevel: v.powerLevel == null ? null : Math.round(v.powerLevel),
    remainingMeters, range: v.range, station: v.station, macAddress: v.macAddress, imei: v.imei,
    lockerVender: v.lockerVender, vehicleVender: v.vehicleVender, passCode: v.passCode,
    secondLocker: v.secondLocker, isGift: v.isGift, giftDiscount: v.giftDiscount, latestState: v.latestState,
    lockedDate: iso(v.lockedDate), lastMaintenance: iso(v.lastMaintenance), updated: iso(v.updated), created: iso(v.created),
  };
}

function stationJson(s) {
  return {
    id: s.id, _id: s.id, name: s.name, address: s.address, radius: s.radius, slotCount: s.slotCount,
    status: s.status, location: s.location, created: iso(s.created), updated: iso(s.updated),
  };
}

function zoneJson(z) {
  return {
    id: z.id, _id: z.id, name: z.name, type: z.type, status: z.status, color: z.color, fillColor: z.fillColor,
    fleet: z.fleet, shape: z.ring.map(([lng, lat]) => ({ lat, lng })),
    features: [{ type: 'Feature', properties: { name: z.name }, geometry: { type: 'Polygon', coordinates: [z.ring] } }],
  };
}

const fleetRef = (id) => ({ id, _id: id, name: state.fleets.get(id)?.name });

function planJson(p) { // Plan (plan/membership, user.plan)
  const type = p.kind === 'rides' ? 10 : 5;
  return {
    id: p.id, _id: p.id, name: p.name, price: p.price, currency: p.currency, type, program: { type },
    featureLine1: p.featureLine1, featureLine2: p.featureLine2, description: p.description,
    autoRenewEnable: p.autoRenewEnable, discount: false, fleet: fleetRef(p.fleet),
    rides: p.rides, days: p.days,
  };
}

function membershipJson(p) { // Membership (wallet): type is the tab, 5 scooter / 10 bicycle
  return {
    id: p.id, _id: p.id, name: p.name, price: p.price, currency: p.currency, type: p.category,
    featureLine1: p.featureLine1, featureLine2: p.featureLine2, description: p.description, fleet: fleetRef(p.fleet),
  };
}

function userMembershipJson(user) {
  const up = user.plan;
  const p = state.plans.get(up.planId);
  return {
    id: up.id, _id: up.id, autoRenew: up.autoRenew, planExpiryDate: iso(up.expiry),
    fleet: fleetJson(state.fleets.get(p.fleet)), plan: membershipJson(p), type: p.category, hour: null,
    discount: 0, oneRidePrice: null, remainingRidesCount: up.remainingRides,
  };
}

function balanceJson(b) {
  return { ...b, fleet: fleetRef(b.fleet), created: iso(b.created), updated: iso(b.updated) };
}

function cardJson(c) { // Card (payment/cards) and PaymentMethod (wallet) in one shape
  return {
    id: c.id, _id: c.id, cardNumber: c.cardNumber, brand: c.brand, gateway: c.gateway, bindingID: c.bindingID,
    isDefault: c.isDefault, default: c.isDefault, defaultCard: c.isDefault, isDefaultCard: c.isDefault,
    discountPercent: 0, created: iso(c.created),
  };
}

function paymentJson(p) {
  return {
    id: p.id, _id: p.id, status: p.status, purpose: p.purpose, amount: p.amount, fee: p.fee,
    currency: p.currency, planId: p.planId, balanceId: p.balanceId, cardId: p.cardId,
    redirectUrl: p.redirectUrl || null, clientSecret: null, created: iso(p.created), updated: iso(p.updated),
  };
}

function userJson(u) {
  const plan = u.plan ? state.plans.get(u.plan.planId) : null;
  return {
    id: u.id, _id: u.id, uuid: u.uuid, phoneNumber: u.phoneNumber, firstName: u.firstName, lastName: u.lastName,
    email: u.email, hasAvatar: u.hasAvatar, status: 5, type: 5, role: u.role, lang: u.lang,
    joined: iso(u.created), lastLoginDate: iso(u.lastLoginDate), firstLoginDate: iso(u.firstLoginDate),
    created: iso(u.created), updated: iso(u.updated),
    plan: plan ? planJson(plan) : null, planExpiryDate: u.plan ? iso(u.plan.expiry) : null,
    autoRenew: u.plan ? u.plan.autoRenew : false,
    singleRideCount: u.plan && u.plan.remainingRides != null ? u.plan.remainingRides : null,
    hasCard: userCards(u.id).length > 0, reload: u.reload, freeMinutes: null,
    totalRides: u.totalRides, totalDistance: round2(u.totalDistance), totalCalories: round2(u.totalCalories),
    paymentMethod: userCards(u.id).length > 0 ? 5 : null, subscribed: false, emailConfirmed: u.emailConfirmed,
    instructionSent: 0, showInstruction: u.showInstruction, isTruster: false, rideAt: iso(u.rideAt),
    applyDiscountNumber: 0, balance: round2(u.balance), currency: defaultFleet().currency,
  };
}

const userCards = (userId) => [...state.cards.values()].filter((c) => c.userId === userId).sort((a, b) => a.created - b.created);

function rideJson(r, now = Date.now()) {
  const vehicle = state.vehicles.get(r.vehicleId);
  const live = isActive(r) ? rideFigures(r, now) : null;
  return {
    id: r.id, _id: r.id, vehicleId: r.vehicleId, userId: r.userId, groupId: r.groupId, fleet: r.fleet,
    vehicle: vehicleJson(vehicle), status: r.status,
    startDate: iso(r.startMs), endDate: iso(r.endMs), created: iso(r.startMs), updated: iso(r.updated),
    startLocation: point(...r.startPoint), endLocation: r.endPoint ? point(...r.endPoint) : null,
    startAddress: `${r.startPoint[0].toFixed(5)}, ${r.startPoint[1].toFixed(5)}`,
    endAddress: r.endPoint ? `${r.endPoint[0].toFixed(5)}, ${r.endPoint[1].toFixed(5)}` : '',
    distance: round2(r.distance), duration: live ? live.duration : r.duration,
    calories: live ? live.calories : r.calories, cost: live ? live.cost : r.cost,
    endRideCount: r.endRideCount, singleRide: !r.groupId, noParkingZone: r.noParkingZone,
    dockLess: !vehicle.station, statisticUpdateDate: iso(r.updated), applyDiscountNumber: r.applyDiscountNumber,
    feedback: r.feedback ? { star: r.feedback.star, improves: r.feedback.improves, created: iso(r.feedback.created) } : null,
    photoUrl: r.photoUrl || null, currency: state.fleets.get(r.fleet).currency,
  };
}

function rideHistoryJson(r) {
  return { ...rideJson(r), feedbackStar: r.feedback ? r.feedback.star : null, user: r.userId };
}

// ---------------------------------------------------------------------------------------------
// Envelope and request helpers shared by the route modules
// ---------------------------------------------------------------------------------------------
const ok = (result, msg = 'OK') => ({ status: 200, message: { code: '0', msg }, ...(result ? { result } : {}) });
const bad = (code, msg, extra) => ({ status: 400, message: { code, msg, ...(extra ? { extra } : {}) } });
const intOr = (v, def) => { const n = parseInt(v, 10); return Number.isFinite(n) ? n : def; };
const bool = (v) => v === true || v === 'true' || v === 1 || v === '1';
const log = (...a) => console.log(new Date().toISOString(), ...a);
const baseUrl = (ctx) => `http://${ctx.req.headers.host || 'localhost:' + config.port}`;

seed();

module.exports = {
  ok, bad, intOr, bool, log, baseUrl,
  config, state, RIDE, VSTATE, ZONE, RESERVATION_MS, RESERVATIONS_PER_DAY, MAX_GROUP_RIDES, LANGUAGES,
  newId, iso, round2, haversine, encodePolyline, parseLatLng,
  defaultFleet, rateFor, vehicleByCode, userRides, isActive, activeRides, groupRides, activeReservation,
  vehicleBusy, planCovers, activePlan, activatePlan, parkingAt, rideFigures, userCards,
  fleetJson, rateJson, vehicleJson, stationJson, zoneJson, planJson, membershipJson, userMembershipJson,
  balanceJson, cardJson, paymentJson, userJson, rideJson, rideHistoryJson,
};
