#!/usr/bin/env python3
"""Stand-in for the app's backend, which cannot be had: a small HTTP server with the endpoints the
app's ApiService calls. It keeps its state in memory (users and their balances, games with their
session times and declared results, the bids placed, notifications, settings, the support contact, chat messages and
the latest published app version, deposit sessions and withdrawal requests) and computes every answer from what was stored or sent.

Start: python3 stubs/server.py [port]   (default 8765, on localhost; the app's ApiClient points there)
"""
import json
import secrets
import time
from urllib.parse import parse_qsl, urlsplit
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from threading import Lock

lock = Lock()
users = {}  # mobile -> {id, name, mobile, password, role, status, balance, firebase_token}
settings = {"min_deposit": "100", "max_deposit": "50000", "min_withdraw": "500", "max_withdraw": "50000",
            "min_transfer": "100", "max_transfer": "10000", "min_bid": "10", "max_bid": "10000",
            "welcome_bonus": "50", "withdraw_open_time": "09:00", "withdraw_close_time": "18:00",
            "share_link": "http://localhost:8765/app", "website": "http://localhost:8765/", "session_type": "open",
            "session_note": "", "withdraw_enabled": True}
games = [  # market_type -> markets with 12-hour session times
    {"id": 1, "name": "MORNING STAR", "open_time": "10:00 AM", "close_time": "11:00 AM", "market_type": "main"},
    {"id": 2, "name": "DAY BAZAR", "open_time": "01:30 PM", "close_time": "03:30 PM", "market_type": "main"},
    {"id": 3, "name": "NIGHT KING", "open_time": "09:00 PM", "close_time": "11:30 PM", "market_type": "main"},
    {"id": 11, "name": "DISAWAR", "open_time": "05:00 AM", "close_time": "05:00 AM", "market_type": "galidesawar"},
    {"id": 12, "name": "GALI", "open_time": "11:30 PM", "close_time": "11:30 PM", "market_type": "galidesawar"},
    {"id": 13, "name": "FARIDABAD", "open_time": "06:00 PM", "close_time": "06:00 PM", "market_type": "galidesawar"},
] + [{"id": 100 + h, "name": "STARLINE %02d" % h, "open_time": "%02d:00 %s" % ((h - 1) % 12 + 1, "AM" if h < 12 else "PM"),
      "close_time": "%02d:00 %s" % ((h - 1) % 12 + 1, "AM" if h < 12 else "PM"), "market_type": "starline"} for h in range(10, 22)
]
results = {"MORNING STAR": "123-68-567", "STARLINE 10": "128-1"}  # market name -> today's declared result
past_results = {"MORNING STAR": [("2026-12-24", "459-80-136"), ("2026-12-23", "370-02-147")],
                "DAY BAZAR": [("2026-12-24", "236-17-278")]}  # earlier days' results, newest first
notifications = [{"id": 1, "title": "Welcome", "message": "Markets are open every day.", "time": "25 Dec 2026 09:00"}]
app_version = {"version_code": 1, "version_name": "1.0.0", "is_forced": False,
               "download_url": "http://localhost:8765/app"}  # the latest published build
chat = []  # {id, mobile, role ("user" or "admin"), message, created_at}
rates = [{"name": "Single Digit", "rate": "10 : 95"}, {"name": "Jodi", "rate": "10 : 950"},
         {"name": "Single Pana", "rate": "10 : 1400"}, {"name": "Double Pana", "rate": "10 : 2800"},
         {"name": "Triple Pana", "rate": "10 : 7000"}, {"name": "Half Sangam", "rate": "10 : 10000"},
         {"name": "Full Sangam", "rate": "10 : 100000"}]
deposits = {}  # utr -> {mobile, amount, pay_token, pay_exp, status ("open" until paid, then "credited")}
payout_details = {}  # mobile -> bank account and UPI numbers that withdrawals are paid to
ledger = []  # wallet entries: {mobile, type, direction ("received"/"paid"), amount, status, description, date, time, method}
bids = []  # {id, mobile, game_name, date, game_type, session, amount, open_digit / close_digit ...}
contact = {"whatsapp": "+91 98765 43210", "phone": "+91 98765 43210", "telegram": "", "upi_id": "support@upi",
           "notice_board": "<b>Fair play</b>: results are declared at each market's close time."}


def record(mobile, kind, direction, amount, description, status="success", method=""):
    ledger.append({"mobile": mobile, "type": kind, "direction": direction, "amount": "%.2f" % amount, "status": status,
                   "description": description, "date": time.strftime("%Y-%m-%d"), "time": time.strftime("%H:%M:%S"),
                   "method": method})


def public_user(user):
    return {"id": user["id"], "name": user["name"], "mobile": user["mobile"], "role": user["role"],
            "email": user.get("email")}


def check_mobile(req):
    user = users.get(req.get("mobile", ""))
    return {"success": True, "data": {"exists": user is not None, "status": user["status"] if user else None,
                                      "name": user["name"] if user else None}}


def login(req):
    user = users.get(req.get("mobile", ""))
    if user is None:
        return {"success": False, "message": "Mobile not registered"}
    if user["password"] != req.get("password"):
        return {"success": False, "message": "Wrong password"}
    if user["status"] != "Active":
        return {"success": False, "message": "Account inactive"}
    if req.get("firebase_token"):
        user["firebase_token"] = req["firebase_token"]
    return {"success": True, "message": "Login successful", "user": public_user(user)}


def signup(req):
    mobile, name, password = req.get("mobile", ""), req.get("name", "").strip(), req.get("password", "")
    if mobile in users:
        return {"success": False, "message": "Mobile already registered"}
    if len(mobile) != 10 or not mobile.isdigit():
        return {"success": False, "message": "Mobile must be 10 digits"}
    if len(name) < 2:
        return {"success": False, "message": "Enter valid name"}
    if len(password) < 4:
        return {"success": False, "message": "Password must be at least 4 characters"}
    user = {"id": len(users) + 1, "name": name, "mobile": mobile, "password": password, "role": "user",
            "status": "Active", "balance": float(settings["welcome_bonus"]), "firebase_token": req.get("firebase_token", "")}
    users[mobile] = user
    if user["balance"]:
        record(mobile, "admin", "received", user["balance"], "Welcome bonus")
    return {"success": True, "message": "Signup successful", "user": public_user(user)}


def register(req):
    reply = signup(req)
    if not reply["success"]:
        return reply
    user = users[req["mobile"]]
    user["token"] = "%d-%d" % (user["id"], int(time.time()))  # the session token the app keeps
    return {"success": True, "message": reply["message"],
            "user": {"user_id": user["id"], "name": user["name"], "mobile": user["mobile"], "token": user["token"]}}


def contact_info(req):
    return {"success": True, "active": True, "data": dict(contact)}


def balance(req):
    user = users.get(req.get("mobile", ""))
    if user is None:
        return {"success": False, "message": "Mobile not registered"}
    return {"success": True, "data": {"balance": "{:,.2f}".format(user["balance"])}}


def game_list(req):
    market = req.get("market_type", "main")
    return {"success": True, "data": {"games": [g for g in games if g["market_type"] == market]}}


def app_settings(req):
    return {"success": True, "data": dict(settings)}


def notification_count(req):
    last_seen = int(req.get("last_seen_id") or 0)
    return {"success": True, "data": {"count": sum(1 for n in notifications if n["id"] > last_seen)}}


def notification_list(req):
    last_seen = int(req.get("last_seen_id") or 0)
    items = [dict(n, is_read=n["id"] <= last_seen) for n in sorted(notifications, key=lambda n: -n["id"])]
    return {"success": True, "data": {"items": items, "max_id": max((n["id"] for n in notifications), default=0)}}


def result_list(req):
    items = [{"name": name, "value": value} for name, value in results.items()]
    return {"success": True, "results": {"items": items[:int(req.get("limit") or 200)]}}


def chat_messages(req):
    after = int(req.get("after_id") or 0)
    mine = [m for m in chat if m["mobile"] == req.get("mobile") and m["id"] > after]
    return {"success": True, "data": {"messages": mine}}


def send_chat_message(req):
    text = str(req.get("message", "")).strip()
    if req.get("mobile") not in users:
        return {"success": False, "message": "Mobile not registered"}
    if not text:
        return {"success": False, "message": "Message is empty"}
    message = {"id": len(chat) + 1, "mobile": req["mobile"], "role": "user", "message": text,
               "created_at": time.strftime("%Y-%m-%d %H:%M:%S")}
    chat.append(message)
    return {"success": True, "message": "Sent", "data": {"message": message}}


def place_bids(req):
    user = users.get(req.get("mobile", ""))
    placed = req.get("bids") or []
    if user is None:
        return {"success": False, "message": "Mobile not registered"}
    if not any(g["name"] == req.get("game_name") for g in games):
        return {"success": False, "message": "Unknown market"}
    if not placed:
        return {"success": False, "message": "No bids"}
    total = sum(float(b.get("amount") or 0) for b in placed)
    if any(float(b.get("amount") or 0) <= 0 for b in placed):
        return {"success": False, "message": "Invalid amount"}
    if total > user["balance"]:
        return {"success": False, "message": "Insufficient balance"}
    user["balance"] -= total
    record(user["mobile"], "bid", "paid", total, "Bid Placed - " + req["game_name"])
    for b in placed:
        bids.append(dict(b, id=len(bids) + 1, mobile=user["mobile"], game_name=req["game_name"],
                         date=time.strftime("%Y-%m-%d"), request_id=req.get("client_request_id")))
    return {"success": True, "message": "Bids placed", "data": {"count": len(placed), "balance": user["balance"]}}


def submit_bid(req):
    user = users.get(str(req.get("register_id", "")))
    game = next((g for g in games if str(g["id"]) == str(req.get("game_id"))), None)
    placed = req.get("bid_data") or []
    if user is None:
        return {"success": False, "message": "Mobile not registered"}
    if game is None:
        return {"success": False, "message": "Unknown market"}
    if not placed or any(float(b.get("points") or 0) <= 0 for b in placed):
        return {"success": False, "message": "Invalid bids"}
    total = sum(float(b["points"]) for b in placed)
    if total > user["balance"]:
        return {"success": False, "message": "Insufficient balance"}
    user["balance"] -= total
    record(user["mobile"], "bid", "paid", total, "Bid Placed - " + game["name"])
    session = req.get("game_type", "open")
    for b in placed:
        bids.append({"id": len(bids) + 1, "mobile": user["mobile"], "game_name": game["name"], "date": time.strftime("%Y-%m-%d"),
                     "session": session, "amount": float(b["points"]), session + "_panna": b.get("digit")})
    return {"success": True, "message": "%d bids placed" % len(placed)}


def used_digits(req):
    mine = [b for b in bids if b["mobile"] == req.get("mobile") and b["game_name"] == req.get("game_name")
            and b["date"] == time.strftime("%Y-%m-%d")]
    digits = {s: sorted({str(b[s + "_digit"]) for b in mine if b.get(s + "_digit") is not None}) for s in ("open", "close")}
    return {"success": True, "data": {"open_digits": digits["open"], "close_digits": digits["close"]}}


def game_names(req):
    market = {"Market": "main"}.get(req.get("market_type"), req.get("market_type"))
    return {"success": True, "data": {"games": [{"id": g["id"], "name": g["name"]} for g in games if g["market_type"] == market]}}


def game_rates(req):
    if req.get("market_type") == "galidesawar":
        return {"success": True, "data": {"rates": [{"name": "Single Digit", "rate": "10 : 95"}, {"name": "Jodi", "rate": "10 : 950"}]}}
    return {"success": True, "data": {"rates": rates}}


def bid_status(bid):
    """Pending until the market's result is declared ("123-68-567": open panna, jodi, close panna)."""
    result = results.get(bid["game_name"])
    if not result:
        return "Pending"
    parts = result.split("-")
    if len(parts) == 2:  # a starline slot declares one panna and its digit
        wins = {"open_digit": parts[1], "open_panna": parts[0]}
        keys = [k for k in wins if bid.get(k) is not None]
        return "Won" if keys and all(str(bid[k]) == wins[k] for k in keys) else "Lost"
    open_panna, jodi, close_panna = parts
    # A jodi travels as a two-digit open_digit; a sangam wins only when each of its parts does.
    wins = {"open_digit": jodi if len(str(bid.get("open_digit", ""))) == 2 else jodi[0], "close_digit": jodi[1],
            "open_panna": open_panna, "close_panna": close_panna}
    keys = [k for k in wins if bid.get(k) is not None]
    return "Won" if keys and all(str(bid[k]) == wins[k] for k in keys) else "Lost"


def bid_history(req):
    market = {"Market": "main"}.get(req.get("market_type"), req.get("market_type") or "main")
    names = {g["name"] for g in games if g["market_type"] == market}
    mine = [b for b in bids if b["mobile"] == req.get("mobile") and b["date"] == req.get("date") and b["game_name"] in names
            and (not req.get("game_name") or b["game_name"] == req["game_name"])]
    page, size = int(req.get("page") or 1), 20
    items = [{"game_name": b["game_name"], "session": b.get("session", "open").title(), "amount": b["amount"],
              "digits": "-".join(str(b[k]) for k in ("open_digit", "open_panna", "close_digit", "close_panna") if b.get(k) is not None),
              "status": bid_status(b)} for b in mine[(page - 1) * size:page * size]]
    return {"success": True, "data": {"bids": items, "has_more": len(mine) > page * size}}


def withdraw_details(req):
    if req.get("mobile") not in users:
        return {"success": False, "message": "Mobile not registered"}
    details = payout_details.setdefault(req["mobile"], {})
    if req.get("action") == "save":
        if req.get("account_number") and not req.get("ifsc"):
            return {"success": False, "message": "IFSC is required with an account number"}
        for key in ("account_number", "ifsc", "bank_name", "branch", "phonepe", "paytm", "gpay"):
            details[key] = str(req.get(key, "")).strip()
    return {"success": True, "data": details}


def wallet_amount(req, kind):
    """The user and the amount of a deposit or withdrawal request, or the refusal of it."""
    user = users.get(req.get("mobile", ""))
    if user is None:
        return None, None, {"success": False, "message": "Mobile not registered"}
    try:
        amount = float(req.get("amount", ""))
    except ValueError:
        return None, None, {"success": False, "message": "Enter a valid amount"}
    low, high = settings["min_" + kind], settings["max_" + kind]
    if not float(low) <= amount <= float(high):
        return None, None, {"success": False, "message": "%s must be from %s to %s" % (kind.capitalize(), low, high)}
    return user, amount, None


def init_deposit(req):
    user, amount, refusal = wallet_amount(req, "deposit")
    if refusal:
        return refusal
    utr = "DEP%06d" % (len(deposits) + 1)
    deposits[utr] = {"mobile": user["mobile"], "amount": amount, "pay_token": secrets.token_hex(8),
                     "pay_exp": int(time.time()) + 900, "status": "open"}
    return {"success": True, "data": {"utr": utr, "pay_token": deposits[utr]["pay_token"],
                                      "pay_exp": deposits[utr]["pay_exp"], "amount": "%g" % amount}}


def submit_deposit(req):
    session = deposits.get(str(req.get("utr", "")))
    if session is None or session["mobile"] != req.get("mobile") or session["pay_token"] != req.get("pay_token"):
        return {"success": False, "message": "Unknown payment session"}
    if session["status"] != "open":
        return {"success": False, "message": "This payment was already submitted"}
    if time.time() > session["pay_exp"]:
        return {"success": False, "message": "Payment session expired"}
    if not str(req.get("txn_id", "")).strip():
        return {"success": False, "message": "Missing transaction id"}
    session["status"] = "credited"
    users[session["mobile"]]["balance"] += session["amount"]
    record(session["mobile"], "deposit", "received", session["amount"], "Deposit via UPI " + req["txn_id"], method="upi")
    return {"success": True, "message": "Deposit credited"}


def submit_withdraw(req):
    if not settings["withdraw_enabled"]:
        return {"success": False, "message": "Withdrawals not available today"}
    user, amount, refusal = wallet_amount(req, "withdraw")
    if refusal:
        return refusal
    if amount > user["balance"]:
        return {"success": False, "message": "Insufficient balance"}
    record(user["mobile"], "withdraw", "paid", amount, "Withdraw to " + str(req.get("remark", "")), status="pending",
           method=str(req.get("method", "")))
    return {"success": True, "message": "Withdraw request sent. Amount: \u20b9%g (pending)" % amount}


def withdraw_status(req):
    return {"success": True, "status": {"enabled": settings["withdraw_enabled"]}}


def fund_history(req):
    mine = [e for e in ledger if e["mobile"] == req.get("mobile") and e["date"] == req.get("date")]
    return {"success": True, "data": {"transactions": mine[::-1]}}


def entries_of(kind, req):
    mine = [e for e in ledger if e["mobile"] == req.get("mobile") and e["type"] == kind][::-1]
    return mine[:int(req.get("limit") or 100)]


def deposit_history(req):
    return {"success": True, "data": {"items": entries_of("deposit", req)}}


def withdraw_history(req):
    return {"success": True, "data": {"list": entries_of("withdraw", req)}}


def result_chart(req):
    game = req.get("game_name", "")
    rows = ([{"date": time.strftime("%Y-%m-%d"), "result": results[game]}] if game in results else [])
    rows += [{"date": d, "result": r} for d, r in past_results.get(game, [])]
    return {"success": True, "data": {"rows": rows}}


def update_profile(req):
    user = users.get(req.get("mobile", ""))
    if user is None:
        return {"success": False, "message": "Mobile not registered"}
    if len(str(req.get("name", "")).strip()) < 2:
        return {"success": False, "message": "Enter valid name"}
    user["name"] = req["name"].strip()
    if "email" in req:
        user["email"] = req["email"]
    return {"success": True, "message": "Profile updated"}


def change_password(req):
    user = users.get(req.get("mobile", ""))
    if user is None:
        return {"success": False, "message": "Mobile not registered"}
    if user["password"] != req.get("current_password"):
        return {"success": False, "message": "Current password is wrong"}
    if len(str(req.get("new_password", ""))) < 4:
        return {"success": False, "message": "Password must be at least 4 characters"}
    user["password"] = req["new_password"]
    return {"success": True, "message": "Password changed"}


def check_update(req):
    newer = app_version["version_code"] > int(req.get("version_code") or 0)
    return {"success": True, "update": dict(app_version, is_available=newer)}


GET_ROUTES = {"/api/check_update": check_update}

ROUTES = {
    "/api/check_mobile": check_mobile,
    "/api/login": login,
    "/api/signup": signup,
    "/api/register": register,
    "/api/support_contact": contact_info,
    "/api/contact_info": contact_info,
    "/api/notice_board": contact_info,
    "/api/chat_messages": chat_messages,
    "/api/send_chat_message": send_chat_message,
    "/api/balance": balance,
    "/api/games": game_list,
    "/api/settings": app_settings,
    "/api/notification_count": notification_count,
    "/api/results": result_list,
    "/api/notifications": notification_list,
    "/api/place_bids": place_bids,
    "/api/used_digits": used_digits,
    "/api/submit_bid": submit_bid,
    "/api/game_names": game_names,
    "/api/game_rates": game_rates,
    "/api/bid_history": bid_history,
    "/api/withdraw_details": withdraw_details,
    "/api/fund_history": fund_history,
    "/api/result_chart": result_chart,
    "/api/update_profile": update_profile,
    "/api/change_password": change_password,
    "/api/history": deposit_history,
    "/api/withdraw_history": withdraw_history,
    "/api/init_deposit": init_deposit,
    "/api/submit_deposit": submit_deposit,
    "/api/submit_withdraw": submit_withdraw,
    "/api/withdraw_status": withdraw_status,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        route = GET_ROUTES.get(url.path)
        if route is None:
            return self.reply(404, {"success": False, "message": "Not found"})
        with lock:
            self.reply(200, route(dict(parse_qsl(url.query))))

    def do_POST(self):
        route = ROUTES.get(self.path.split("?")[0])
        if route is None:
            return self.reply(404, {"success": False, "message": "Not found"})
        try:
            length = int(self.headers.get("Content-Length") or 0)
            req = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.reply(400, {"success": False, "message": "Bad request"})
        with lock:
            self.reply(200, route(req))

    def reply(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("stand-in server on http://localhost:%d/" % port, flush=True)
    server.serve_forever()
