#!/usr/bin/env python3
"""Backend stand-in: answers every made-up host of the app on 127.0.0.1 (http 80 and 8080, https 443).
Routes come from routes/*.json, data from data/<collection>.json, extra logic from handlers/<area>.py.
The formats are described in README.md. Python 3 standard library only."""
import glob, importlib.util, json, mimetypes, os, re, ssl, sys, threading, time, traceback, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
DATA, SESSIONS, UPLOADS, ROUTE_FILES, HANDLERS, TLS = {}, {}, {}, {}, {}, {}
UNAUTH = {"Type": 401, "Message": "登录已失效，请重新登录", "Data": {}}
FAIL = {"Type": 0, "Message": "$error"}
REPLY = {
    "list": {"Type": 1, "Message": "", "Data": {"List": "$list", "TotalCount": "$count"}},
    "get": {"Type": 1, "Message": "", "Data": "$item"},
    "add": {"Type": 1, "Message": "操作成功", "Data": "$item"},
    "update": {"Type": 1, "Message": "操作成功", "Data": "$item"},
    "delete": {"Type": 1, "Message": "删除成功"},
    "login": {"Type": 1, "Message": "登录成功", "Data": "$user"},
    "logout": {"Type": 1, "Message": "退出成功"},
    "userinfo": {"Type": 1, "Message": "", "Data": "$user"},
    "upload": {"Type": 1, "Message": "上传成功", "Data": {"Url": "$file.Path", "Name": "$file.Name", "Size": "$file.Size"}},
}
PH = re.compile(r'\$\{([\w.]+)\}|\$(\w+(?:\.\w+)*)')


def log(*a):
    print(time.strftime('%H:%M:%S'), *a, file=sys.stderr, flush=True)


def norm(key):
    """Route/upload key: lower case, single slashes, no trailing '/' or '?'."""
    return re.sub('/+', '/', key.split('?')[0]).rstrip('/').lower() or '/'


def ci(d, name, default=None):
    """Case-insensitive dict lookup."""
    if not isinstance(d, dict):
        return default
    n = name.lower()
    return next((v for k, v in d.items() if k.lower() == n), default)


def canon(v):
    return (json.dumps(v) if isinstance(v, (bool, type(None))) else str(v)).lower()


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def table(name):
    """A collection: data/<name>.json, loaded on first use and again when the file changes; writes stay in memory."""
    path = os.path.join(HERE, 'data', name + '.json')
    mtime = os.path.getmtime(path) if os.path.exists(path) else 0
    if name not in DATA or DATA[name][0] != mtime:
        DATA[name] = (mtime, json.load(open(path, encoding='utf-8')) if mtime else [])
    return DATA[name][1]


def routes():
    """All routes/*.json merged; a file is re-read when its mtime changes (a broken file keeps its last good version)."""
    files = sorted(glob.glob(os.path.join(HERE, 'routes', '*.json')))
    for f in files:
        mtime = os.path.getmtime(f)
        if ROUTE_FILES.get(f, (None,))[0] != mtime:
            try:
                ROUTE_FILES[f] = (mtime, {norm(k): v for k, v in json.load(open(f, encoding='utf-8')).items()})
            except ValueError as e:
                log('bad route file', f, e)
                ROUTE_FILES[f] = (mtime, ROUTE_FILES.get(f, (0, {}))[1])
    table_ = {}
    for f in files:
        table_.update(ROUTE_FILES[f][1])
    return table_


def find_route(host, path):
    """Exact key 'host/path', then '/path', then the longest key ending in '*' that prefixes either."""
    table_ = routes()
    for cand in (host + path, path):
        if norm(cand) in table_:
            return table_[norm(cand)], ''
    best = None
    for k, v in table_.items():
        if k.endswith('*'):
            for cand in (host + path, path):
                c = re.sub('/+', '/', cand)
                if c.lower().startswith(k[:-1]) and (best is None or len(k) > len(best[0])):
                    best = (k, v, c[len(k) - 1:])
    return (best[1], best[2]) if best else (None, '')


def handler_module(name):
    path = os.path.join(HERE, 'handlers', name + '.py')
    mtime = os.path.getmtime(path)
    if HANDLERS.get(name, (None,))[0] != mtime:
        spec = importlib.util.spec_from_file_location('handlers_' + name, path)
        mod = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(mod)
        HANDLERS[name] = (mtime, mod)
    return HANDLERS[name][1]


class Req:
    """What an operation or a handler sees of one request."""

    def __init__(self, host, path, headers, params, body, files):
        self.host, self.path, self.headers, self.params, self.body, self.files = host, path, headers, params, body, files
        self.sign, self.user, self.route = None, None, {}

    def param(self, name, default=None):
        return ci(self.params, name, default)

    def userview(self):
        if self.user is None:
            return None
        u = {k: v for k, v in self.user.items() if k != 'Password'}
        u['sign'] = self.sign
        return u

    def fill(self, t, **extra):
        """Resolve placeholders in a template: '$list', '$user.Field', '$param.Name', '${file.Name}' ..."""
        ctx = dict(param=self.params, user=self.userview(), sign=self.sign, now=now(), today=now()[:10],
                   body=self.body, **extra)
        return fill(t, ctx)

    def coll(self, name):
        return table(name)

    def op(self, name, settings):
        return OPS[name](self, settings)

    def next_id(self, name, field='Id'):
        return max([int(i[field]) for i in table(name) if str(i.get(field, '')).lstrip('-').isdigit()] or [0]) + 1

    def reply(self, s, op, **extra):
        return self.fill(s.get('reply', REPLY.get(op)), **extra)

    def fail(self, s, error):
        return self.fill(s.get('fail', FAIL), error=error)


def look(name, ctx):
    head, *rest = name.split('.')
    v = ctx.get(head)
    for part in rest:
        v = ci(v, part)
    return v


def fill(t, ctx):
    if isinstance(t, dict):
        return {k: fill(v, ctx) for k, v in t.items()}
    if isinstance(t, list):
        return [fill(v, ctx) for v in t]
    if isinstance(t, str):
        m = PH.fullmatch(t)
        if m:
            return look(m.group(1) or m.group(2), ctx)
        return PH.sub(lambda m: '' if look(m.group(1) or m.group(2), ctx) is None
                      else str(look(m.group(1) or m.group(2), ctx)), t)
    return t


def select(r, s, loose):
    """Items of s['data'] whose fields equal the resolved 'match' values. Loose (list): a value in matchAll
    (default: missing or "") switches its filter off."""
    match = s.get('match', {})
    if isinstance(match, list):
        match = {n: '$param.' + n for n in match}
    want = {f: r.fill(t) for f, t in match.items()}
    skip = [canon(v) for v in s.get('matchAll', [])] + ['null', '']
    want = {f: canon(v) for f, v in want.items() if not (loose and canon(v) in skip)}
    return [i for i in table(s['data']) if all(canon(ci(i, f)) == v for f, v in want.items())]


def sortkey(v):
    try:
        return 0, float(v), ''
    except (TypeError, ValueError):
        return 1, 0, str(v or '')


def intparam(r, names):
    for n in names:
        v = str(r.param(n, '')).strip()
        if v.lstrip('-').isdigit():
            return int(v)
    return None


def op_list(r, s):
    items = select(r, s, True)
    for pname, fields in s.get('search', {}).items():
        kw = str(r.param(pname) or '').lower()
        if kw:
            items = [i for i in items if any(kw in str(ci(i, f) or '').lower() for f in fields)]
    if s.get('sort'):
        items = sorted(items, key=lambda i: sortkey(ci(i, s['sort'].lstrip('-'))), reverse=s['sort'].startswith('-'))
    page = intparam(r, s.get('page', ['Page', 'pageIndex']))
    rows = intparam(r, s.get('rows', ['Rows', 'pageSize', 'pageCount']))
    count = len(items)
    if rows:
        page = max(page or 1, 1)
        items = items[(page - 1) * rows:page * rows]
    return r.reply(s, 'list', list=items, count=count, page=page, rows=rows)


def op_get(r, s):
    items = select(r, s, False)
    return r.reply(s, 'get', item=items[0]) if items else r.fail(s, '记录不存在')


def op_add(r, s):
    fields = s.get('fields', True)
    item = {k: v for k, v in r.params.items() if k.lower() != 'aspxauth'
            and (fields is True or (fields and k.lower() in [f.lower() for f in fields]))}
    if s.get('id', 'Id'):
        item[s.get('id', 'Id')] = r.next_id(s['data'], s.get('id', 'Id'))
    item.update({k: v for k, v in r.fill(s.get('set', {}), item=item).items() if v is not None})
    table(s['data']).append(item)
    return r.reply(s, 'add', item=item)


def op_update(r, s):
    items = select(r, s, False)
    if not items and s.get('upsert'):
        match = s.get('match', {})
        op_add(r, dict(s, set=dict({n: '$param.' + n for n in match} if isinstance(match, list) else match)))
        items = [table(s['data'])[-1]]
    if not items:
        return r.fail(s, '记录不存在')
    for i in items:
        for f, t in s.get('check', {}).items():
            if canon(ci(i, f)) != canon(r.fill(t)):
                return r.fail(s, s.get('checkMessage', '校验失败'))
    for i in items:
        changes = r.fill(s['set'], item=i) if 'set' in s else {k: v for k, v in r.params.items() if k.lower() != 'aspxauth'}
        i.update({k: v for k, v in changes.items() if v is not None})
    return r.reply(s, 'update', item=items[0])


def op_delete(r, s):
    items = select(r, s, False)
    if not items:
        return r.fail(s, '记录不存在')
    coll = table(s['data'])
    coll[:] = [i for i in coll if all(i is not x for x in items)]
    return r.reply(s, 'delete', item=items[0], count=len(items))


def op_login(r, s):
    name, pw = r.param(s.get('user', 'UserName')), r.param(s.get('password', 'PassWord'))
    user = next((u for u in table('users') if name and u.get('UserAccount') == name and u.get('Password') == pw), None)
    if user is None:
        return r.fail(s, '用户名或密码错误')
    r.sign, r.user = uuid.uuid4().hex.upper(), user
    SESSIONS[r.sign] = user['UserId']
    return r.reply(s, 'login')


def op_logout(r, s):
    SESSIONS.pop(r.sign, None)
    return r.reply(s, 'logout')


def op_userinfo(r, s):
    return r.reply(s, 'userinfo')


def op_upload(r, s):
    if not r.files:
        return r.fail(s, '没有文件')
    out = []
    for field, fname, data, ctype in r.files:
        name = '%d_%s' % (len(UPLOADS) + 1, re.sub(r'[^\w.-]', '_', os.path.basename(fname)) or 'file')
        path = s.get('dir', '/upload').rstrip('/') + '/' + name
        UPLOADS[norm(path)] = (data, ctype or mimetypes.guess_type(name)[0] or 'application/octet-stream')
        out.append({'Name': name, 'Path': path, 'Size': len(data), 'Field': field, 'FileName': fname})
    return r.reply(s, 'upload', file=out[0], files=out)


def op_file(r, s, rest=''):
    f = os.path.normpath(os.path.join(HERE, s.get('dir', 'files'), rest.lstrip('/')))
    if not f.startswith(os.path.join(HERE, s.get('dir', 'files'))) or not os.path.isfile(f):
        f = os.path.join(HERE, s['fallback']) if s.get('fallback') else None
    if not f:
        return None
    ctype = s.get('type') or mimetypes.guess_type(f)[0] or 'application/octet-stream'
    return open(f, 'rb').read(), ctype


def op_handler(r, s):
    mod, fn = s['call'].rsplit('.', 1)
    return getattr(handler_module(mod), fn)(r)


OPS = {'list': op_list, 'get': op_get, 'add': op_add, 'update': op_update, 'delete': op_delete, 'login': op_login,
       'logout': op_logout, 'userinfo': op_userinfo, 'upload': op_upload, 'file': op_file, 'handler': op_handler}


def parse_body(headers, raw):
    """Returns (params, json body, files [(field, filename, bytes, content type)])."""
    ctype = headers.get('Content-Type', '')
    params, body, files = {}, None, []
    if 'multipart/' in ctype:
        boundary = re.search(r'boundary="?([^";]+)', ctype).group(1).encode()
        for part in raw.split(b'--' + boundary)[1:-1]:
            head, _, data = part[2:].partition(b'\r\n\r\n')
            head = head.decode('utf-8', 'replace')
            name = re.search(r'\bname="([^"]*)"', head)
            fname = re.search(r'filename="([^"]*)"', head)
            pct = re.search(r'(?im)^content-type:\s*(.+)$', head)
            data = data[:-2] if data.endswith(b'\r\n') else data
            if fname:
                files.append((name.group(1) if name else '', fname.group(1), data, pct and pct.group(1).strip()))
            else:
                params[name.group(1) if name else ''] = data.decode('utf-8', 'replace')
    elif 'json' in ctype or raw.lstrip()[:1] in (b'{', b'['):
        try:
            body = json.loads(raw.decode('utf-8'))
        except ValueError:
            body = None
        if isinstance(body, dict):
            params.update(body)
    elif raw:
        params.update(parse_qsl(raw.decode('utf-8', 'replace'), keep_blank_values=True))
    return params, body, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def read_body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', ''):
            out = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                if not n:
                    while self.rfile.readline().strip():
                        pass
                    return out
                out += self.rfile.read(n)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def send(self, status, data, ctype, extra=()):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(data)

    def send_bytes(self, data, ctype):
        """Plain bytes, honouring a single 'Range: bytes=a-b' (players and resumed downloads)."""
        m, n = re.match(r'bytes=(\d*)-(\d*)$', self.headers.get('Range', '')), len(data)
        if m and (m.group(1) or m.group(2)):
            a = int(m.group(1)) if m.group(1) else max(n - int(m.group(2)), 0)
            b = min(int(m.group(2)), n - 1) if m.group(1) and m.group(2) else n - 1
            if a < n:
                return self.send(206, data[a:b + 1], ctype, [('Content-Range', 'bytes %d-%d/%d' % (a, b, n))])
        self.send(200, data, ctype, [('Accept-Ranges', 'bytes')])

    def answer(self):
        """Runs the route under the lock; returns the reply object, bytes, (bytes, type), str or None."""
        url = urlsplit(self.path)
        host = (self.headers.get('Host') or '').split(':')[0].lower()
        params, body, files = parse_body(self.headers, self.read_body())
        params = dict(parse_qsl(url.query, keep_blank_values=True), **params)
        with LOCK:
            if norm(url.path) in UPLOADS:
                return UPLOADS[norm(url.path)]
            route, rest = find_route(host, url.path)
            if route is None:
                log('no route:', self.command, host + url.path)
                return None
            r = Req(host, url.path, self.headers, params, body, files)
            r.route, r.sign = route, self.headers.get('ASPXAUTH') or r.param(route.get('signParam', 'ASPXAUTH'))
            uid = SESSIONS.get(r.sign)
            r.user = next((u for u in table('users') if uid is not None and str(u.get('UserId')) == str(uid)), None)
            if route.get('auth', route.get('op') == 'userinfo') and r.user is None:
                out = r.fill(route.get('unauth', UNAUTH))
            elif route.get('op') == 'file':
                out = op_file(r, route, rest)
            else:
                out = OPS[route['op']](r, route)
            if isinstance(out, (dict, list)):
                return json.dumps(out, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8'
            return (out, 'application/octet-stream') if isinstance(out, bytes) else out

    def handle_any(self):
        try:
            out = self.answer()
        except Exception as e:
            log(traceback.format_exc())
            return self.send(500, json.dumps({"Type": 0, "Message": "server error: %s" % e}).encode(), 'application/json')
        if out is None:
            self.send(404, json.dumps({"Type": 0, "Message": "not found"}).encode(), 'application/json')
        elif isinstance(out, tuple):
            self.send_bytes(*out)
        else:
            self.send(200, out.encode('utf-8'), 'text/html; charset=utf-8')

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = handle_any

    def log_message(self, fmt, *args):
        log(self.headers.get('Host', '-') if hasattr(self, 'headers') else '-', fmt % args)


def tls_context():
    """The context for cert/server.pem + cert/server.key, rebuilt when start.sh renews the certificate."""
    pem, key = os.path.join(HERE, 'cert', 'server.pem'), os.path.join(HERE, 'cert', 'server.key')
    mtime = os.path.getmtime(pem)
    if TLS.get('mtime') != mtime:
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(pem, key)
        TLS.update(mtime=mtime, ctx=ctx)
    return TLS['ctx']


class TLSServer(ThreadingHTTPServer):
    def finish_request(self, request, client_address):
        super().finish_request(tls_context().wrap_socket(request, server_side=True), client_address)

    def handle_error(self, request, client_address):
        log('https:', sys.exc_info()[1])


def main():
    servers = [ThreadingHTTPServer(('127.0.0.1', p), Handler) for p in (80, 8080)]
    servers.append(TLSServer(('127.0.0.1', 443), Handler))
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    log('serving http 80, 8080 and https 443 on 127.0.0.1')
    servers[0].serve_forever()


if __name__ == '__main__':
    main()
