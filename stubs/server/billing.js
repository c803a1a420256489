// Stand-in for the app's backend, for local runs and tests: plans, coupons, balance and payments.
// Plans, coupons and the balance work for real on the in-memory state. Card charges, card
// binding, Google Pay and Mercado are billing: they never succeed here; only the test-only
// control route in server.js can mark a payment paid (see applyPaid).
'use strict';

const S = require('./state');
const { state, ok, bad, intOr, bool, log, baseUrl } = S;

// A payment switched to paid (only by the test-only control route) takes effect once here.
function applyPaid(p) {
  if (p.status === 'paid') return;
  p.status = 'paid';
  p.updated = Date.now();
  const user = state.users.get(p.userId);
  if (!user) return;
  if (p.purpose === 'card') {
    const last4 = String(parseInt(p.id.slice(-4), 16) % 10000).padStart(4, '0');
    // Cards of Mercado Pago's countries are bound with it (gateway 15); others with the card gateway (5).
    const card = {
      id: S.newId(), userId: user.id, cardNumber: '**** **** **** ' + last4, brand: 'visa', gateway: MERCADO_COUNTRIES.includes(p.country) ? 15 : 5,
      bindingID: S.newId(), isDefault: S.userCards(user.id).length === 0, created: Date.now(),
    };
    state.cards.set(card.id, card);
    p.cardId = card.id;
  }
  if (p.purpose === 'balance') {
    const b = state.balances.get(p.balanceId);
    user.balance = S.round2(user.balance + b.price + (b.bonusPrice || 0));
  }
  if (p.planId && (p.purpose === 'plan' || p.purpose === 'card')) S.activatePlan(user, p.planId, p.autoRenew);
  log(`payment ${p.id} (${p.purpose}) marked paid`);
}

function newPayment(ctx, fields) {
  const now = Date.now();
  const p = {
    id: S.newId(), userId: ctx.user.id, currency: S.defaultFleet().currency, fee: '0.30',
    planId: null, balanceId: null, cardId: null, autoRenew: false, created: now, updated: now, ...fields,
  };
  if (p.status === 'pending') p.redirectUrl = `${baseUrl(ctx)}/pay/${p.id}`;
  state.payments.set(p.id, p);
  log(`payment ${p.id} (${p.purpose}, ${p.via}) created: ${p.status}`);
  return p;
}

const MERCADO_COUNTRIES = ['AR', 'BR', 'CL', 'CO', 'MX', 'PE', 'UY'];

const declined = (p, msg = 'The payment was declined') => bad('1005003', msg, { paymentId: p.id });

// ---------------------------------------------------------------------------------------------
// Plans, coupons, balance, payments
// ---------------------------------------------------------------------------------------------
function plans(ctx) {
  const page = Math.max(1, intOr(ctx.query.get('page'), 1));
  const limit = Math.min(50, Math.max(1, intOr(ctx.query.get('limit'), 10)));
  const all = [...state.plans.values()];
  return ok({ plans: all.slice((page - 1) * limit, page * limit).map(S.planJson), page, limit, total: all.length });
}

function ownCard(user, id) {
  const c = state.cards.get(id || '');
  return c && c.userId === user.id ? c : null;
}

function buyPlan(ctx) {
  const plan = state.plans.get(ctx.params.id);
  if (!plan) return bad('1001690', 'Plan not found');
  const card = ownCard(ctx.user, ctx.body.cardId);
  if (!card) return bad('1005002', 'Attach a payment card first');
  const p = newPayment(ctx, { purpose: 'plan', via: 'card', status: 'declined', amount: plan.price, planId: plan.id, cardId: card.id, autoRenew: bool(ctx.body.autoRenew) });
  return declined(p);
}

function useCoupon(ctx) {
  const u = ctx.user;
  const code = String(ctx.params.code || '').trim().toUpperCase();
  if (!code) return bad('1007001', 'Enter a coupon code');
  const c = state.coupons.get(code);
  if (!c) return bad('1007002', 'Unknown coupon code');
  if (u.usedCoupons.has(code)) return bad('1007003', 'You have already used this coupon');
  u.usedCoupons.add(code);
  log(`coupon ${code} used by ${u.phoneNumber}`);
  if (c.type === 10) {
    u.balance = S.round2(u.balance + c.amount);
    return ok({ type: 10, code, amount: c.amount, balance: u.balance }, `${c.amount} added to your balance`);
  }
  S.activatePlan(u, c.planId, false);
  return ok({ type: 5, code, plan: S.planJson(state.plans.get(c.planId)), planExpiryDate: S.iso(u.plan.expiry) }, 'Plan activated');
}

function toggleReload(ctx) {
  ctx.user.reload = !ctx.user.reload;
  return ok({ reload: ctx.user.reload });
}

function buyBalance(ctx) {
  const b = state.balances.get(ctx.params.id);
  if (!b || b.status !== 5) return bad('1005004', 'Unknown top-up amount');
  const card = ownCard(ctx.user, ctx.body.paymentMethodId);
  if (!card) return bad('1005002', 'Attach a payment card first');
  const p = newPayment(ctx, { purpose: 'balance', via: 'card', status: 'declined', amount: b.price, balanceId: b.id, cardId: card.id });
  return declined(p);
}

function itemFor(body) { // { planId } or { balanceId }
  if (body.planId) {
    const plan = state.plans.get(String(body.planId));
    return plan ? { purpose: 'plan', amount: plan.price, planId: plan.id } : { error: bad('1001690', 'Plan not found') };
  }
  if (body.balanceId) {
    const b = state.balances.get(String(body.balanceId));
    return b ? { purpose: 'balance', amount: b.price, balanceId: b.id } : { error: bad('1005004', 'Unknown top-up amount') };
  }
  return { error: bad('1005007', 'Say what to pay for') };
}

function mercadoUrl(ctx) {
  const q = ctx.query;
  const item = itemFor({ planId: q.get('planId'), balanceId: q.get('balanceId') });
  if (item.error) return item.error;
  const card = S.userCards(ctx.user.id).find((c) => c.bindingID === q.get('card'));
  if (!card) return bad('1005002', 'Attach a payment card first');
  const p = newPayment(ctx, { ...item, via: 'mercado', status: 'pending', cardId: card.id });
  return ok({ redirectUrl: p.redirectUrl, payment: S.paymentJson(p) });
}

function paymentCard(ctx) {
  const b = ctx.body;
  let planId = null, amount = 0;
  if (b.planId) {
    const plan = state.plans.get(String(b.planId));
    if (!plan) return bad('1001690', 'Plan not found');
    planId = plan.id;
    amount = plan.price;
  }
  const p = newPayment(ctx, { purpose: 'card', via: 'card', status: 'pending', amount, planId, autoRenew: bool(b.autoRenew), country: b.country || null });
  return ok({ payment: S.paymentJson(p), redirectUrl: p.redirectUrl });
}

function bindingCompleted(ctx) {
  const p = state.payments.get(ctx.params.id);
  if (!p || p.userId !== ctx.user.id || p.purpose !== 'card') return bad('1005005', 'Payment not found');
  if (p.status !== 'paid') {
    p.status = 'declined';
    p.updated = Date.now();
    return declined(p, 'The card was declined');
  }
  const card = state.cards.get(p.cardId);
  return ok({ payment: S.paymentJson(p), ...(card ? { card: S.cardJson(card) } : {}) });
}

// A Stripe payment for Google Pay to confirm: created unpaid, with its client secret and fee.
function oneTimePayment(ctx) {
  const item = itemFor(ctx.body);
  if (item.error) return item.error;
  const p = newPayment(ctx, { ...item, via: 'google_pay', status: 'unpaid' });
  return ok({ clientSecret: `pi_${p.id}_secret_${S.newId()}`, payment: S.paymentJson(p) });
}

function cards(ctx) {
  return ok({ cards: S.userCards(ctx.user.id).map(S.cardJson) });
}

function defaultCard(ctx) {
  const card = ownCard(ctx.user, ctx.params.id);
  if (!card) return bad('1005006', 'Card not found');
  for (const c of S.userCards(ctx.user.id)) c.isDefault = c.id === card.id;
  return ok({ cards: S.userCards(ctx.user.id).map(S.cardJson) });
}

function deleteCard(ctx) {
  const card = ownCard(ctx.user, ctx.params.id);
  if (!card) return bad('1005006', 'Card not found');
  state.cards.delete(card.id);
  const rest = S.userCards(ctx.user.id);
  if (card.isDefault && rest.length) rest[0].isDefault = true;
  return ok({ cards: rest.map(S.cardJson) });
}

module.exports = {
  applyPaid, plans, buyPlan, useCoupon, toggleReload, buyBalance, mercadoUrl, paymentCard, bindingCompleted,
  oneTimePayment, cards, defaultCard, deleteCard,
};
