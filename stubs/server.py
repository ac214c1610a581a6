# 替身服务器，代替应用的后台：python3 stubs/server.py，http://127.0.0.1:8086/
# 数据都在内存里；/img/<name> 是 stubs/img 的图片
import itertools, json, os, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

ids = itertools.count(1)
USERS = {'boss': {'password': '123456', 'name': '老板', 'endDate': '2027-12-31',
		'keys': [{'id': str(next(ids)), 'name': '关键字%d' % i} for i in range(1, 13)]},
	'new': {'password': '123456', 'name': '新老板', 'endDate': None, 'keys': []}}
TOKENS = {}
VERSION = 2  # 当前版本号


class Handler(BaseHTTPRequestHandler):
	def send(self, body):
		self.send_response(200)
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def reply(self, code=0, msg='', data=None):
		self.send(json.dumps({'code': code, 'msg': msg, 'data': data}).encode())

	def do_GET(self):
		path = os.path.join(os.path.dirname(__file__), 'img', os.path.basename(self.path))
		if not os.path.isfile(path):
			return self.send_error(404)
		with open(path, 'rb') as f:
			self.send(f.read())

	def do_POST(self):
		f = dict(parse_qsl(self.rfile.read(int(self.headers['Content-Length'])).decode(), True))
		host, name = 'http://' + self.headers['Host'], self.path.strip('/')
		if name == 'login':
			user = USERS.get(f['name'])
			if not user or user['password'] != f['password']:
				return self.reply(1, '用户名或密码错误')
			token = uuid.uuid4().hex
			TOKENS[token] = f['name']
			return self.reply(data={'token': token, 'name': user['name']})
		if f.get('token') not in TOKENS:
			return self.reply(70000, '请重新登录')
		user = USERS[TOKENS[f['token']]]
		keys = user['keys']
		key = next((k for k in keys if k['id'] == f.get('id')), None)
		if name == 'logout':
			del TOKENS[f['token']]
		elif name == 'checkVersion':
			update = 'Yes' if int(f['versionCode']) < VERSION else 'No'
			return self.reply(data={'update': update, 'versionName': '1.1',
				'update_log': '修复问题', 'path': host + '/app.apk'})
		elif name == 'getManager':
			return self.reply(data={'id': TOKENS[f['token']], 'name': user['name'],
				'endDate': user['endDate'], 'qrCodeUrl': host + '/img/qr.png'})
		elif name == 'getKeyList':
			size = int(f['pageCount'])
			start = (int(f['pageNum']) - 1) * size
			return self.reply(data=keys[start:start + size])
		elif name == 'setKeyWords' and not f['name'].strip():
			return self.reply(2, '关键字不能为空')
		elif name == 'setKeyWords' and not f['id']:
			keys.insert(0, {'id': str(next(ids)), 'name': f['name']})
		elif name in ('setKeyWords', 'deleteKeyWords') and not key:
			return self.reply(3, '关键字不存在')
		elif name == 'setKeyWords':
			key['name'] = f['name']
		elif name == 'deleteKeyWords':
			keys.remove(key)
		else:
			return self.send_error(404)
		self.reply()


ThreadingHTTPServer(('127.0.0.1', 8086), Handler).serve_forever()
