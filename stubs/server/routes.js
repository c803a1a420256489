// Stand-in for the app's backend, for local runs and tests: the REST endpoints the app calls
// (network/BeldeviaAPI.java), each doing its plain work on the in-memory state of state.js.
// Plans, coupons, balance and payments are in billing.js.
'use strict';

const crypto = require('crypto');
const S = require('./state');
const B = require('./billing');
const { state, config, RIDE, VSTATE } = S;
const { ok, bad, intOr, bool, log, baseUrl } = S;

// Set by server.js: broadcasts a vehicle change over socket.io.
const hooks = { vehicleChanged: () => {} };

// ---------------------------------------------------------------------------------------------
// Shared rules
// ---------------------------------------------------------------------------------------------
function touch(v) {
  v.updated = Date.now();
  v.latestState = v.state;
  hooks.vehicleChanged(v);
}

function expireReservations() {
  const now = Date.now();
  for (const r of state.reservations.values()) {
    if (r.status === 'active' && r.expires <= now) {
      r.status = 'expired';
      const v = state.vehicles.get(r.vehicleId);
      if (v && v.state === VSTATE.RESERVED && !S.vehicleBusy(v)) { v.state = VSTATE.IDLE; touch(v); }
      log(`reservation ${r.id} of vehicle ${r.vehicleId} expired`);
    }
  }
}

// Balance / card / plan rules shared by reserve, ride start and group add.
function paymentCheck(user, v, rideCount) {
  const fleet = state.fleets.get(v.fleet);
  const rate = S.rateFor(v.fleet, v.type);
  if (!rate) return { error: bad('1002003', 'This vehicle type has no rate in its fleet') };
  const plan = S.activePlan(user);
  const covered = !!(plan && S.planCovers(plan, v.type));
  if (rate.planRequired && !covered) {
    const held = user.plan && state.plans.get(user.plan.planId);
    if (held && S.planCovers(held, v.type)) {
      const why = user.plan.expiry <= Date.now() ? 'Your plan has expired' : 'Your plan has no rides left';
      return { error: bad('1003001', `${why}. Renew it to ride this vehicle.`) };
    }
    return { error: bad('1001690', 'This vehicle needs a plan. Choose a plan to ride it.') };
  }
  if (fleet.isCardRequired && S.userCards(user.id).length === 0) {
    return { error: bad('1005002', 'Attach a payment card first.') };
  }
  if (!covered) {
    const need = S.round2(Math.max(fleet.balanceMinAmount || 0, rate.scanPrice + rate.ridePrice) * rideCount);
    if (user.balance < need) {
      return { error: bad('1005001', `Your balance is not enough: at least ${need} ${fleet.currency.text} is needed.`) };
    }
  }
  return { covered };
}

// Vehicle checks shared by ride start and group add.
function vehicleForStart(user, body) {
  expireReservations();
  const code = body.vehicleCode == null ? '' : String(body.vehicleCode).trim();
  if (!code) return { error: bad('1002001', 'Vehicle code is required') };
  const v = S.vehicleByCode(code);
  if (!v) return { error: bad('1002001', `No vehicle has the code ${code}`) };
  if (v.status !== 5) return { error: bad('1002003', 'This vehicle is not available') };
  if (S.vehicleBusy(v)) return { error: bad('1002002', 'This vehicle is already in use') };
  const res = [...state.reservations.values()].find((r) => r.vehicleId === v.id && r.status === 'active');
  if (res && res.userId !== user.id) return { error: bad('1002002', 'This vehicle is reserved by someone else') };
  const start = S.parseLatLng(body.startLocation);
  if (start && config.nearDistance > 0 && S.haversine(start, [v.lat, v.lng]) > config.nearDistance) {
    return { error: bad('1002005', 'Get closer to the vehicle') };
  }
  return { v, start };
}

function createRide(user, v, start, groupId, covered, body) {
  const now = Date.now();
  const res = S.activeReservation(user.id);
  if (res && res.vehicleId === v.id) res.status = 'used';
  else if (res) cancelReservationOf(res); // riding another vehicle releases the reserved one
  if (covered && user.plan.remainingRides != null) user.plan.remainingRides -= 1;
  const p = start || [v.lat, v.lng];
  const ride = {
    id: S.newId(), userId: user.id, vehicleId: v.id, fleet: v.fleet, groupId: groupId || null,
    status: RIDE.RIDING, startMs: now, startPoint: p, lastPoint: p, distance: 0, endRideCount: 0,
    noParkingZone: false, applyDiscountNumber: v.isGift ? v.giftDiscount : 0, planCovered: covered,
    unlockByCode: bool(body.unlockByCode), hasMobilePayment: bool(body.hasMobilePayment), updated: now,
  };
  state.rides.set(ride.id, ride);
  v.state = VSTATE.UNLOCKED;
  v.station = null;
  touch(v);
  user.lastActivity = groupId ? { kind: 'group', groupId } : { kind: 'single', rideId: ride.id };
  user.rideAt = now;
  log(`ride ${ride.id} started by ${user.phoneNumber} on ${v.vehicleCode}${groupId ? ' in group ' + groupId : ''}${covered ? ' (plan)' : ''}`);
  return ride;
}

// Move the vehicles of the user's unlocked rides to p (from user/me), adding the distance.
function moveUser(user, p) {
  for (const r of S.activeRides(user.id)) {
    if (r.status !== RIDE.RIDING) continue;
    const d = S.haversine(r.lastPoint, p);
    if (d < 1 || d > 20000) continue;
    r.distance += d;
    r.lastPoint = p;
    r.updated = Date.now();
    const v = state.vehicles.get(r.vehicleId);
    moveVehicle(v, p, d);
    const inRed = S.parkingAt(v.fleet, p) === 'red';
    if (inRed && v.status === 5) v.status = 30;
    else if (!inRed && v.status === 30) v.status = 5;
    touch(v);
  }
}

function moveVehicle(v, p, d) {
  v.lat = p[0];
  v.lng = p[1];
  if (v.powerLevel != null && v.range) v.powerLevel = Math.max(0, v.powerLevel - (d / (v.range * 1000)) * 100);
}

const PARKING_MSG = {
  1: (f) => `You are outside the parking zone. Move into it, or end the ride here for an extra ${f.extraParkingCharge} ${f.currency.text}.`,
  2: () => 'You are outside the parking zone. Move into the service area to end the ride.',
  3: () => 'Parking is not allowed in this red zone. Move out of it to end the ride.',
};

// Ends the given rides together, or none of them when one may not park where it stands.
// extra.code: 1 outside the parking zone, force end allowed; 2 outside, force end disabled;
// 3 inside a red zone (force end disabled when the fleet says so).
function endRides(user, rides, body) {
  const endP = S.parseLatLng(body.endLocation);
  const force = bool(body.endRideForce);
  const plan = [];
  const problems = [];
  for (const r of rides) {
    const v = state.vehicles.get(r.vehicleId);
    const fleet = state.fleets.get(r.fleet);
    const p = endP || [v.lat, v.lng];
    const where = S.parkingAt(r.fleet, p);
    if (where !== 'ok') {
      const forceAllowed = where === 'red' ? !fleet.disableForceEndInRed : !fleet.disableForceEnd;
      const code = where === 'red' ? 3 : forceAllowed ? 1 : 2;
      if (!(force && forceAllowed)) {
        r.endRideCount += 1;
        problems.push({ ride: r, code, message: PARKING_MSG[code](fleet), fleet });
        continue;
      }
    }
    plan.push({ r, v, fleet, p, where });
  }
  if (problems.length) return { problems };
  const now = Date.now();
  for (const { r, v, fleet, p, where } of plan) {
    const leg = S.haversine(r.lastPoint, p);
    if (leg < 20000) { r.distance += leg; moveVehicle(v, p, leg); } else { v.lat = p[0]; v.lng = p[1]; }
    r.lastPoint = p;
    r.endPoint = p;
    r.endMs = now;
    r.status = RIDE.FINISHED;
    const fig = S.rideFigures(r, now);
    r.duration = fig.duration;
    r.calories = fig.calories;
    r.cost = fig.cost;
    if (where !== 'ok') {
      r.noParkingZone = true;
      r.cost = S.round2((r.cost === -1 ? 0 : r.cost) + (fleet.extraParkingCharge || 0));
    }
    r.photoUrl = body.photoUrl || null;
    r.model = body.model || null;
    r.updated = now;
    if (r.cost > 0) user.balance = S.round2(user.balance - r.cost);
    user.totalRides += 1;
    user.totalDistance += r.distance;
    user.totalCalories += r.calories;
    v.state = VSTATE.IDLE;
    v.status = where === 'red' ? 30 : v.status === 30 ? 5 : v.status;
    v.lockedDate = now;
    const st = [...state.stations.values()].find((s) => s.fleet === v.fleet && S.haversine(s.location.coordinates, p) <= s.radius);
    v.station = st ? st.id : null;
    touch(v);
    log(`ride ${r.id} ended: ${r.duration}s, ${Math.round(r.distance)}m, cost ${r.cost}${r.noParkingZone ? ' (forced outside parking)' : ''}`);
  }
  return { ended: plan.map((x) => x.r) };
}

function ownRide(user, id) {
  const r = state.rides.get(id);
  return r && r.userId === user.id ? r : null;
}


// ---------------------------------------------------------------------------------------------
// Auth
// ---------------------------------------------------------------------------------------------
const PHONE_RE = /^\+\d{8,15}$/;
const SMS_TOKEN_RE = /^(\d{3})\d{10,14}\1$/;

function startLogin(ctx, byCall) {
  const { contactNumber: phone, tokenSMS } = ctx.body;
  if (typeof phone !== 'string' || !PHONE_RE.test(phone)) return bad('1000420', 'Enter a valid phone number');
  if (typeof tokenSMS !== 'string' || !SMS_TOKEN_RE.test(tokenSMS)) return bad('1000421', 'Invalid request token');
  if (state.usedSmsTokens.has(tokenSMS)) return bad('1000422', 'This request was already sent');
  state.usedSmsTokens.add(tokenSMS);
  const code = String(crypto.randomInt(0, 10000)).padStart(4, '0');
  state.loginCodes.set(phone, { code, expires: Date.now() + 5 * 60 * 1000, attempts: 0 });
  if (byCall) {
    log(`LOGIN CODE ${phone}: flash call from +1555000${code}; the code is its last 4 digits: ${code}`);
  } else {
    log(`LOGIN CODE ${phone}: ${code} (no SMS is sent)`);
  }
  return ok({ contactNumber: phone, expiresIn: 300 }, byCall ? 'Call placed' : 'Code sent');
}

function verify(ctx) {
  const { verificationCode, contactNumber: phone } = ctx.body;
  const entry = state.loginCodes.get(phone);
  if (!entry) return bad('1000410', 'Request a code first');
  if (entry.expires <= Date.now()) { state.loginCodes.delete(phone); return bad('1000411', 'The code has expired. Request a new one.'); }
  if (String(verificationCode) !== entry.code) {
    entry.attempts += 1;
    if (entry.attempts >= 5) { state.loginCodes.delete(phone); return bad('1000412', 'Wrong code, too many attempts. Request a new one.'); }
    return bad('1000412', 'Wrong verification code');
  }
  state.loginCodes.delete(phone);
  const now = Date.now();
  let user = [...state.users.values()].find((u) => u.phoneNumber === phone);
  if (!user) {
    user = {
      id: S.newId(), uuid: crypto.randomUUID(), phoneNumber: phone, firstName: null, lastName: null, email: null,
      hasAvatar: false, role: 1, lang: 'en', created: now, updated: now, firstLoginDate: now, lastLoginDate: now,
      plan: null, balance: config.startBalance, reload: false, totalRides: 0, totalDistance: 0, totalCalories: 0,
      emailConfirmed: false, showInstruction: true, rideAt: null, usedCoupons: new Set(), lastActivity: null,
    };
    state.users.set(user.id, user);
    log(`user ${user.id} created for ${phone}`);
  }
  user.lastLoginDate = now;
  const token = crypto.randomBytes(24).toString('hex');
  state.tokens.set(token, user.id);
  return ok({
    loginData: {
      token, userId: user.id, firstName: user.firstName, lastName: user.lastName, email: user.email,
      phoneNumber: user.phoneNumber, hasAvatar: user.hasAvatar, role: user.role,
    },
  });
}

function logout(ctx) {
  if (ctx.token) state.tokens.delete(ctx.token);
  return ok();
}

function checkVersion(ctx) {
  const v = intOr(ctx.params.version, NaN);
  if (!Number.isFinite(v)) return bad('1000400', 'Invalid version');
  const update = v < config.minVersion ? 2 : v < config.latestVersion ? 1 : 0;
  return ok({
    apiVersion: String(config.latestVersion), update, regionUrl: '',
    feedbackReportProblems: state.categories.map(({ id, name, order }) => ({ id, name, order })),
    feedbackImprovements: state.improvements,
  });
}

// ---------------------------------------------------------------------------------------------
// User
// ---------------------------------------------------------------------------------------------
function userFleets() { return config.noFleets ? [] : [...state.fleets.values()]; }

// The user's fleets with their rates: top-level keys of user/me, and inside the user that
// PUT user/{id} returns (the app stores that user whole).
function fleetsData() {
  const fleets = userFleets();
  return {
    fleets: fleets.map(S.fleetJson),
    rates: state.rates.filter((r) => fleets.some((f) => f.id === r.fleet)).map(S.rateJson),
    defaultRates: fleets.length ? state.rates.filter((r) => r.fleet === S.defaultFleet().id).map(S.rateJson) : [],
  };
}

function me(ctx) {
  expireReservations();
  const base = fleetsData();
  const user = ctx.user;
  if (!user) return ok(base);
  const lat = Number(ctx.query.get('lat')), lng = Number(ctx.query.get('lng'));
  if (ctx.query.has('lat') && ctx.query.has('lng') && Number.isFinite(lat) && Number.isFinite(lng)) {
    user.lastLocation = [lat, lng];
    moveUser(user, [lat, lng]);
  }
  const result = { user: S.userJson(user), ...base };
  const act = user.lastActivity;
  if (act && act.kind === 'single' && state.rides.has(act.rideId)) result.lastRide = S.rideJson(state.rides.get(act.rideId));
  if (act && act.kind === 'group') {
    const rides = S.groupRides(act.groupId);
    if (rides.length) {
      result.lastGroupRide = rides.map((r) => S.rideJson(r));
      if (!rides.some(S.isActive)) result.lastRide = S.rideJson(rides.reduce((a, b) => (b.endMs > a.endMs ? b : a)));
    }
  }
  const res = S.activeReservation(user.id);
  if (res) result.reservedVehicle = { ...S.vehicleJson(state.vehicles.get(res.vehicleId)), reservationDate: S.iso(res.created), reservationId: res.id, expiresAt: S.iso(res.expires) };
  if (user.showInstruction) {
    result.instructionText = 'New here? Read how to ride and park';
    result.instructionLink = S.defaultFleet().supportFaqURL;
  }
  return ok(result);
}

function wallet(ctx) {
  const u = ctx.user;
  const fleet = S.defaultFleet();
  return ok({
    balance: S.round2(u.balance), currency: fleet.currency,
    balanceMinAmount: fleet.balanceMinAmount, balanceMaxAmount: fleet.balanceMaxAmount,
    balances: [...state.balances.values()].filter((b) => b.status === 5).map(S.balanceJson),
    paymentMethods: S.userCards(u.id).map(S.cardJson),
    userPlans: u.plan ? [S.userMembershipJson(u)] : [],
    memberships: [...state.plans.values()].map(S.membershipJson),
    otherPayments: fleet.otherPayments,
  });
}

const EMAIL_RE = /^[^\s@]+@[^\s@]+\.[^\s@]+$/;

function updateUser(ctx) {
  const u = ctx.user;
  if (ctx.params.id !== u.id) return bad('1000403', 'You can only change your own profile');
  const b = ctx.body;
  const firstName = typeof b.firstName === 'string' ? b.firstName.trim() : u.firstName;
  const lastName = typeof b.lastName === 'string' ? b.lastName.trim() : u.lastName;
  const email = typeof b.email === 'string' ? b.email.trim().toLowerCase() : u.email;
  if (!firstName) return bad('1000430', 'First name is required');
  if (!lastName) return bad('1000431', 'Last name is required');
  if (email && !EMAIL_RE.test(email)) return bad('1000432', 'Enter a valid e-mail');
  if (email && [...state.users.values()].some((o) => o.id !== u.id && o.email === email)) return bad('1000433', 'This e-mail is already used');
  if (b.phoneNumber != null && b.phoneNumber !== u.phoneNumber) {
    if (!PHONE_RE.test(b.phoneNumber)) return bad('1000420', 'Enter a valid phone number');
    if ([...state.users.values()].some((o) => o.id !== u.id && o.phoneNumber === b.phoneNumber)) return bad('1000434', 'This phone number is already used');
    u.phoneNumber = b.phoneNumber;
  }
  if (email !== u.email) u.emailConfirmed = false;
  Object.assign(u, { firstName, lastName, email: email || null, updated: Date.now() });
  return ok({ user: { ...S.userJson(u), ...fleetsData() } });
}

function uploadAvatar(ctx) {
  const f = ctx.files.find((x) => x.name === 'profilePic');
  if (!f || !f.data.length) return bad('1000440', 'Choose a picture to upload');
  const u = ctx.user;
  state.images.set(`avatars/128x128/${u.uuid}.png`, { type: f.mimeType || 'image/jpeg', data: f.data });
  u.hasAvatar = true;
  u.updated = Date.now();
  return ok({ hasAvatar: true, avatarUrl: `${baseUrl(ctx)}/images/avatars/128x128/${u.uuid}.png` });
}

function deleteAvatar(ctx) {
  const u = ctx.user;
  state.images.delete(`avatars/128x128/${u.uuid}.png`);
  u.hasAvatar = false;
  u.updated = Date.now();
  return ok({ hasAvatar: false });
}

function deleteUser(ctx) {
  const u = ctx.user;
  if (ctx.params.id !== u.id) return bad('1000403', 'You can only delete your own account');
  if (S.activeRides(u.id).length) return bad('1002010', 'End your ride before deleting the account');
  const res = S.activeReservation(u.id);
  if (res) cancelReservationOf(res);
  for (const [id, c] of state.cards) if (c.userId === u.id) state.cards.delete(id);
  for (const [t, id] of state.tokens) if (id === u.id) state.tokens.delete(t);
  state.images.delete(`avatars/128x128/${u.uuid}.png`);
  state.users.delete(u.id);
  log(`user ${u.id} (${u.phoneNumber}) deleted`);
  return ok();
}

function resendConfirmEmail(ctx) {
  const u = ctx.user;
  const email = String(ctx.params.email || '').trim().toLowerCase();
  if (!u.email || email !== u.email) return bad('1000435', 'This e-mail is not the one on your profile');
  if (u.emailConfirmed) return ok({ email }, 'Your e-mail is already confirmed');
  log(`confirmation e-mail requested for ${email} (the stand-in sends no mail)`);
  return ok({ email }, 'Confirmation e-mail sent');
}

// Signed out, the settings screen still sends the choice: accepted, kept nowhere.
function setLanguage(ctx) {
  const lang = ctx.body.language;
  if (!S.LANGUAGES.includes(lang)) return bad('1000450', `Unsupported language: ${lang}`);
  if (ctx.user) ctx.user.lang = lang;
  return ok({ language: lang });
}

function instructionShow(ctx) {
  ctx.user.showInstruction = false;
  return ok();
}

function autoRenew(ctx) {
  const u = ctx.user;
  const on = bool(ctx.body.autoRenew);
  if (!u.plan) return bad('1001690', 'You have no plan');
  const plan = state.plans.get(u.plan.planId);
  if (on && !plan.autoRenewEnable) return bad('1001691', 'This plan cannot renew automatically');
  u.plan.autoRenew = on;
  return ok({ autoRenew: on });
}

function device(ctx) {
  if (ctx.params.id !== ctx.user.id) return bad('1000403', 'Not your profile');
  const { deviceType, deviceId, pnToken } = ctx.body;
  state.devices.set(ctx.user.id, { deviceType, deviceId, pnToken, updated: Date.now() });
  return ok();
}

function route(ctx) {
  const from = S.parseLatLng(ctx.query.get('currentLocation'));
  if (!from) return bad('1000460', 'Your location is needed for a route');
  const v = state.vehicles.get(ctx.query.get('vehicleId') || '');
  if (!v) return bad('1002001', 'Vehicle not found');
  const to = [v.lat, v.lng];
  const distance = Math.round(S.haversine(from, to));
  return ok({ points: S.encodePolyline([from, to]), distance, duration: Math.round(distance / 1.4) });
}

// ---------------------------------------------------------------------------------------------
// Vehicles and reservations
// ---------------------------------------------------------------------------------------------
function closestVehicles(ctx) {
  const p = S.parseLatLng(ctx.body.location);
  if (!p) return ok({ vehicles: [] });
  const list = [...state.vehicles.values()].filter((v) => v.status === 5 && v.state === VSTATE.IDLE)
    .map((v) => ({ v, d: S.haversine(p, [v.lat, v.lng]) })).sort((a, b) => a.d - b.d).slice(0, 5);
  return ok({ vehicles: list.map(({ v, d }) => ({ ...S.vehicleJson(v), distance: Math.round(d) })) });
}

function reservationsToday(userId) {
  const day = new Date(); day.setHours(0, 0, 0, 0);
  return [...state.reservations.values()].filter((r) => r.userId === userId && r.created >= day.getTime()).length;
}

function reserve(ctx) {
  expireReservations();
  const u = ctx.user;
  const v = state.vehicles.get(ctx.params.id);
  if (!v) return bad('1002001', 'Vehicle not found');
  if (v.status !== 5) return bad('1002003', 'This vehicle is not available');
  if (S.activeRides(u.id).length) return bad('1002010', 'You already have an active ride');
  const mine = S.activeReservation(u.id);
  if (mine) return bad('1002021', mine.vehicleId === v.id ? 'You have already reserved this vehicle' : 'You already have a reservation');
  if (v.state === VSTATE.RESERVED || S.vehicleBusy(v)) return bad('1002002', 'This vehicle is busy');
  if (reservationsToday(u.id) >= S.RESERVATIONS_PER_DAY) return bad('1002022', `You can reserve ${S.RESERVATIONS_PER_DAY} times a day`);
  const check = paymentCheck(u, v, 1);
  if (check.error) return check.error;
  const now = Date.now();
  const res = { id: S.newId(), userId: u.id, vehicleId: v.id, created: now, expires: now + S.RESERVATION_MS, status: 'active', paid: bool(ctx.body.paid) };
  state.reservations.set(res.id, res);
  v.state = VSTATE.RESERVED;
  touch(v);
  log(`vehicle ${v.vehicleCode} reserved by ${u.phoneNumber} until ${S.iso(res.expires)}`);
  return ok({ reservation: { id: res.id, vehicleId: v.id, reservationDate: S.iso(now), expiresAt: S.iso(res.expires) }, vehicle: S.vehicleJson(v) });
}

function cancelReservationOf(res) {
  res.status = 'cancelled';
  const v = state.vehicles.get(res.vehicleId);
  if (v && v.state === VSTATE.RESERVED && !S.vehicleBusy(v)) { v.state = VSTATE.IDLE; touch(v); }
}

function cancelReservation(ctx) {
  expireReservations();
  const res = S.activeReservation(ctx.user.id);
  if (!res || res.vehicleId !== ctx.params.id) return bad('1002023', 'You have no reservation of this vehicle');
  cancelReservationOf(res);
  log(`reservation ${res.id} cancelled`);
  return ok();
}

function reserveCount(ctx) {
  const v = state.vehicles.get(ctx.params.id);
  if (!v) return bad('1002001', 'Vehicle not found');
  const count = reservationsToday(ctx.user.id);
  return ok({
    vehicleId: v.id, count, limit: S.RESERVATIONS_PER_DAY, remaining: Math.max(0, S.RESERVATIONS_PER_DAY - count),
    reservationMinute: S.RESERVATION_MS / 60000, available: v.status === 5 && v.state === VSTATE.IDLE && !S.vehicleBusy(v),
  });
}

function nearVehicle(ctx, kind) {
  const v = state.vehicles.get(ctx.params.id);
  if (!v) return { error: bad('1002001', 'Vehicle not found') };
  const p = S.parseLatLng(ctx.body.location);
  if (p && config.nearDistance > 0 && S.haversine(p, [v.lat, v.lng]) > config.nearDistance) {
    return { error: bad('1002005', 'Get closer to the vehicle') };
  }
  state.rings.push({ kind, vehicleId: v.id, userId: ctx.user.id, location: p, created: Date.now() });
  return { v };
}

function ring(ctx) {
  const { v, error } = nearVehicle(ctx, 'ring');
  if (error) return error;
  log(`vehicle ${v.vehicleCode} rings`);
  return ok();
}

function missing(ctx) {
  const { v, error } = nearVehicle(ctx, 'missing');
  if (error) return error;
  log(`vehicle ${v.vehicleCode} reported missing by ${ctx.user.phoneNumber}`);
  return ok();
}

// ---------------------------------------------------------------------------------------------
// Rides
// ---------------------------------------------------------------------------------------------
function startRide(ctx) {
  const u = ctx.user;
  if (S.activeRides(u.id).length) return bad('1002010', 'You already have an active ride');
  const { v, start, error } = vehicleForStart(u, ctx.body);
  if (error) return error;
  const check = paymentCheck(u, v, 1);
  if (check.error) return check.error;
  const ride = createRide(u, v, start, null, check.covered, ctx.body);
  return ok({ ride: S.rideJson(ride) });
}

function groupAdd(ctx) {
  const u = ctx.user;
  const active = S.activeRides(u.id);
  if (active.some((r) => !r.groupId)) return bad('1002010', 'End your single ride before starting a group');
  let groupId = ctx.body.groupId ? String(ctx.body.groupId) : '';
  let inGroup = 0;
  if (groupId) {
    const rides = S.groupRides(groupId);
    if (!rides.length || rides[0].userId !== u.id || !rides.some(S.isActive)) return bad('1002030', 'This group ride is not active');
    inGroup = rides.filter(S.isActive).length;
    if (inGroup >= S.MAX_GROUP_RIDES) return bad('1002031', `A group can hold ${S.MAX_GROUP_RIDES} rides`);
  } else {
    if (active.length) return bad('1002010', 'You already have an active group ride');
    groupId = S.newId();
  }
  const { v, start, error } = vehicleForStart(u, ctx.body);
  if (error) return error;
  const check = paymentCheck(u, v, inGroup + 1);
  if (check.error) return check.error;
  createRide(u, v, start, groupId, check.covered, ctx.body);
  return ok({ groupId, rides: S.groupRides(groupId).map((r) => S.rideJson(r)) });
}

function activeOwnRide(ctx, id) {
  const r = ownRide(ctx.user, id);
  if (!r) return { error: bad('1002040', 'Ride not found') };
  if (!S.isActive(r)) return { error: bad('1002041', 'This ride has already ended') };
  return { r };
}

function unlock(ctx) {
  const { r, error } = activeOwnRide(ctx, ctx.params.id);
  if (error) return error;
  const v = state.vehicles.get(r.vehicleId);
  r.status = RIDE.RIDING;
  v.state = VSTATE.UNLOCKED;
  touch(v);
  return ok({ ride: S.rideJson(r) });
}

function parkingError(problems, withList) {
  const first = problems[0];
  const extra = { code: first.code, extraParkingCharge: first.fleet.extraParkingCharge, rideId: first.ride.id };
  if (withList) {
    extra.errorMessages = problems.map((p) => ({
      name: 'InvalidParkingZone', code: 1002015, message: p.message, extra: { rideId: p.ride.id }, status: 400,
    }));
  }
  return bad('1002015', first.message, extra);
}

function endRide(ctx) {
  const { r, error } = activeOwnRide(ctx, ctx.params.id);
  if (error) return error;
  const out = endRides(ctx.user, [r], ctx.body);
  if (out.problems) return parkingError(out.problems, false);
  return ok({ ride: S.rideJson(r) });
}

function groupRemove(ctx) {
  const { r, error } = activeOwnRide(ctx, String(ctx.body.rideId || ''));
  if (error) return error;
  if (!r.groupId) return bad('1002032', 'This ride is not part of a group');
  const out = endRides(ctx.user, [r], ctx.body);
  if (out.problems) return parkingError(out.problems, false);
  return ok({ ride: S.rideJson(r), rides: S.groupRides(r.groupId).map((x) => S.rideJson(x)) });
}

function groupEndAll(ctx) {
  const gid = ctx.params.groupId;
  const listErr = (code, msg) => bad(code, msg, {
    errorMessages: [{ name: 'GroupRide', code: Number(code), message: msg, extra: { rideId: null }, status: 400 }],
  });
  const rides = S.groupRides(gid).filter((r) => r.userId === ctx.user.id);
  if (!rides.length) return listErr('1002030', 'Group ride not found');
  const active = rides.filter(S.isActive);
  if (!active.length) return listErr('1002041', 'Every ride of this group has already ended');
  const out = endRides(ctx.user, active, ctx.body);
  if (out.problems) return parkingError(out.problems, true);
  return ok({ rides: S.groupRides(gid).map((r) => S.rideJson(r)) });
}

function getRide(ctx) {
  const r = ownRide(ctx.user, ctx.params.id);
  if (!r) return bad('1002040', 'Ride not found');
  return ok({ ride: S.rideJson(r) });
}

function groupList(ctx) {
  const rides = S.groupRides(ctx.params.groupId).filter((r) => r.userId === ctx.user.id);
  if (!rides.length) return bad('1002030', 'Group ride not found');
  return ok({ rides: rides.map((r) => S.rideJson(r)) });
}

function history(ctx) {
  const page = Math.max(1, intOr(ctx.query.get('page'), 1));
  const limit = Math.min(50, Math.max(1, intOr(ctx.query.get('limit'), 10)));
  const done = S.userRides(ctx.user.id).filter((r) => r.status === RIDE.FINISHED).sort((a, b) => b.endMs - a.endMs);
  const rides = done.slice((page - 1) * limit, page * limit).map(S.rideHistoryJson);
  return ok({ rides, page, limit, total: done.length });
}

const extOf = (f) => ((f.filename || '').match(/\.([a-z0-9]{1,5})$/i) || [, (f.mimeType || '').split('/')[1] || 'jpg'])[1].toLowerCase();

function savePhoto(ctx) {
  const r = ownRide(ctx.user, ctx.params.id);
  if (!r) return bad('1002040', 'Ride not found');
  const f = ctx.files.find((x) => x.name === 'photo');
  if (!f || !f.data.length) return bad('1000440', 'Take a photo of the parked vehicle');
  const name = `rides/${r.id}-${Date.now()}.${extOf(f)}`;
  state.images.set(name, { type: f.mimeType || 'image/jpeg', data: f.data });
  return ok({ photoUrl: `${baseUrl(ctx)}/images/${name}` });
}

// ---------------------------------------------------------------------------------------------
// Feedback and reports
// ---------------------------------------------------------------------------------------------
function feedback(ctx) {
  const r = ownRide(ctx.user, String(ctx.body.ride || ''));
  if (!r) return bad('1002040', 'Ride not found');
  if (r.status !== RIDE.FINISHED) return bad('1004002', 'Rate the ride once it has ended');
  if (r.feedback) return bad('1004001', 'You have already rated this ride');
  const star = Number(ctx.body.star);
  if (!Number.isInteger(star) || star < 0 || star > 5) return bad('1004003', 'The rating must be 0 to 5 stars');
  const known = new Set(state.improvements.map((i) => i.id));
  const improves = (Array.isArray(ctx.body.improves) ? ctx.body.improves : []).map(String).filter((id) => known.has(id));
  const fb = { star, improves, created: Date.now() };
  const targets = r.groupId ? S.groupRides(r.groupId).filter((x) => x.status === RIDE.FINISHED && !x.feedback) : [r];
  for (const x of targets) x.feedback = fb;
  state.feedbacks.push({ rideId: r.id, userId: ctx.user.id, ...fb });
  return ok({ feedback: { star, improves, created: S.iso(fb.created) } });
}

function improvements() {
  return ok({ feedbackImprovements: state.improvements });
}

function categories(ctx) {
  const type = intOr(ctx.query.get('type'), NaN);
  if (![5, 10, 15].includes(type)) return bad('1004010', 'Unknown report type');
  const vt = ctx.query.has('vehicleType') ? intOr(ctx.query.get('vehicleType'), null) : null;
  const want = vt == null ? null : vt === 15 ? 15 : 5;
  const list = state.categories.filter((c) => c.type === type && (want == null || c.vehicleType == null || c.vehicleType === want));
  return ok({ feedbackProblemsCategories: list });
}

function reportProblem(ctx) {
  const f = ctx.fields;
  const type = intOr(f.type, NaN);
  if (![5, 10, 15].includes(type)) return bad('1004010', 'Unknown report type');
  const category = state.categories.find((c) => c.id === f.categoryId && c.type === type);
  if (!category) return bad('1004011', 'Choose a category');
  const code = (f.vehicleCode || '').trim();
  let vehicle = null;
  if (code) {
    vehicle = S.vehicleByCode(code);
    if (!vehicle) return bad('1002001', `No vehicle has the code ${code}`);
  } else if (type !== 15) return bad('1004012', 'The vehicle code is required');
  const report = { id: S.newId(), userId: ctx.user.id, type, categoryId: category.id, comment: f.comment || '', vehicleId: vehicle ? vehicle.id : null, photoUrl: null, created: Date.now() };
  const photo = ctx.files.find((x) => x.name === 'photo');
  if (photo && photo.data.length) {
    const name = `reports/${report.id}.${extOf(photo)}`;
    state.images.set(name, { type: photo.mimeType || 'image/jpeg', data: photo.data });
    report.photoUrl = `${baseUrl(ctx)}/images/${name}`;
  }
  state.reports.push(report);
  log(`problem reported: ${category.name}${vehicle ? ' on ' + vehicle.vehicleCode : ''}`);
  return ok({ report: { ...report, created: S.iso(report.created) } });
}

// ---------------------------------------------------------------------------------------------
// Fleets, tutorials, zones
// ---------------------------------------------------------------------------------------------
function publicFleets() {
  return ok({ fleets: userFleets().map((f) => ({ id: f.id, _id: f.id, name: f.name, city: f.city, location: f.location })) });
}

function fleetFor(ctx) {
  const id = ctx.query.get('fleetId');
  return id ? state.fleets.get(id) : S.defaultFleet();
}

function privacyPolicy(ctx) {
  const f = fleetFor(ctx);
  return f ? ok({ privacyPolicy: f.privacyPolicy }) : bad('1006001', 'Fleet not found');
}

function termOfService(ctx) {
  const f = fleetFor(ctx);
  return f ? ok({ termOfService: f.termOfService }) : bad('1006001', 'Fleet not found');
}

function tutorials(ctx) {
  const f = state.fleets.get(ctx.params.fleetId);
  if (!f) return bad('1006001', 'Fleet not found');
  const vt = ctx.query.has('vehicleType') ? intOr(ctx.query.get('vehicleType'), null) : null;
  const list = state.tutorials.filter((t) => t.fleet === f.id && (vt == null || t.vehicleType === vt));
  return ok({ tutorials: list.map(({ title, img, instruction, instructionText, vehicleType }) => ({ title, img, instruction, instructionText, vehicleType })) });
}

function zones() {
  return ok({ zones: state.zones.filter((z) => z.status === 5).map(S.zoneJson) });
}

// ---------------------------------------------------------------------------------------------
// Route table: [method, path, handler, auth, multipart]
// auth: 'user' = token required; 'maybe' = anonymous allowed, but a sent unknown token is refused;
// 'public' = token not needed.
// Literal paths come before parameter paths of the same shape.
// ---------------------------------------------------------------------------------------------
const routes = [
  ['POST', 'auth/customer/login', (c) => startLogin(c, false), 'public'],
  ['POST', 'auth/customer/login-call', (c) => startLogin(c, true), 'public'],
  ['POST', 'auth/customer/verify', verify, 'public'],
  ['GET', 'auth/logout', logout, 'public'],
  ['GET', 'app/main/a/:version', checkVersion, 'public'],

  ['GET', 'user/me', me, 'maybe'],
  ['GET', 'user/wallet', wallet, 'user'],
  ['GET', 'user/route', route, 'user'],
  ['PUT', 'user/set-language', setLanguage, 'maybe'],
  ['PUT', 'user/instruction-show', instructionShow, 'user'],
  ['PUT', 'user/auto-renew', autoRenew, 'user'],
  ['PUT', 'user/upload-profile-picture', uploadAvatar, 'user', true],
  ['DELETE', 'user/profile-picture', deleteAvatar, 'user'],
  ['POST', 'user/:email/resend-confirm-email', resendConfirmEmail, 'user'],
  ['PUT', 'user/:id/device', device, 'user'],
  ['PUT', 'user/:id', updateUser, 'user'],
  ['DELETE', 'user/:id', deleteUser, 'user'],

  ['PUT', 'vehicle/closest-vehicles', closestVehicles, 'public'],
  ['PUT', 'vehicle/:id/reserve', reserve, 'user'],
  ['PUT', 'vehicle/:id/cancel-reservation', cancelReservation, 'user'],
  ['GET', 'vehicle/:id/reserve-count', reserveCount, 'user'],
  ['POST', 'vehicle/:id/ring', ring, 'user'],
  ['POST', 'vehicle/:id/missing', missing, 'user'],

  ['POST', 'ride/start', startRide, 'user'],
  ['POST', 'ride/group/add', groupAdd, 'user'],
  ['POST', 'ride/group/remove', groupRemove, 'user'],
  ['POST', 'ride/group/end/:groupId', groupEndAll, 'user'],
  ['GET', 'ride/group/list/:groupId', groupList, 'user'],
  ['GET', 'ride/history', history, 'user'],
  ['GET', 'ride/:id', getRide, 'user'],
  ['PUT', 'ride/:id/unlock', unlock, 'user'],
  ['PUT', 'ride/:id/end', endRide, 'user'],
  ['PUT', 'ride/:id/saveVehiclePhoto', savePhoto, 'user', true],

  ['POST', 'feedback', feedback, 'user'],
  ['GET', 'feedback/improvements', improvements, 'public'],
  ['GET', 'feedback/report-problems/categories', categories, 'public'],
  ['POST', 'feedback/report-problems/create', reportProblem, 'user', true],

  ['GET', 'fleet/public', publicFleets, 'public'],
  ['GET', 'fleet/privacy-policy', privacyPolicy, 'public'],
  ['GET', 'fleet/term-of-service', termOfService, 'public'],
  ['GET', 'tutorial/fleet/:fleetId', tutorials, 'public'],
  ['GET', 'zones', zones, 'public'],

  ['GET', 'plan/membership', B.plans, 'public'],
  ['POST', 'plan/:id/buy', B.buyPlan, 'user'],
  ['POST', 'coupon/:code/use', B.useCoupon, 'user'],
  ['PUT', 'balance/reload', B.toggleReload, 'user'],
  ['POST', 'balance/:id/buy', B.buyBalance, 'user'],

  ['GET', 'payment/mercado/getPaymentUrl', B.mercadoUrl, 'user'],
  ['GET', 'payment/cards', B.cards, 'user'],
  ['POST', 'payment/card', B.paymentCard, 'user'],
  ['POST', 'payment/one-time-payment', B.oneTimePayment, 'user'],
  ['POST', 'payment/card/:id/default', B.defaultCard, 'user'],
  ['DELETE', 'payment/card/:id', B.deleteCard, 'user'],
  ['POST', 'payment/:id/binding-completed', B.bindingCompleted, 'user'],
].map(([method, path, handler, auth, multipart]) => ({ method, parts: path.split('/'), handler, auth, multipart: !!multipart }));

function match(method, segments) {
  for (const r of routes) {
    if (r.method !== method || r.parts.length !== segments.length) continue;
    const params = {};
    let okay = true;
    for (let i = 0; i < r.parts.length && okay; i++) {
      if (r.parts[i].startsWith(':')) {
        try { params[r.parts[i].slice(1)] = decodeURIComponent(segments[i]); } catch { params[r.parts[i].slice(1)] = segments[i]; }
      } else okay = r.parts[i] === segments[i];
    }
    if (okay) return { route: r, params };
  }
  return null;
}

module.exports = { match, hooks, ok, bad, applyPaid: B.applyPaid, expireReservations, log };
