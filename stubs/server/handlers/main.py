"""Main area: the forgot-password steps. SendMsg sends a code (no SMS here: the message carries it); ChangePwd
sets the account's new password when the code is the last one sent."""
import random


def send_msg(r):
    """SendMsg: a new 6-digit code for MobileNo, stored; the answer's message tells it."""
    code = '%06d' % random.randint(0, 999999)
    r.coll('sms').append({'MobileNo': r.param('MobileNo') or '', 'Code': code, 'SendDate': r.fill('$now')})
    return {"Type": 1, "Message": "验证码已发送：%s" % code}


def change_pwd(r):
    """ChangePwd: Account must exist and OldPwd must be the last code sent; then Password becomes NewPwd."""
    user = next((u for u in r.coll('users') if u['UserAccount'] == (r.param('Account') or '')), None)
    if user is None:
        return {"Type": 0, "Message": "账号不存在"}
    sms = r.coll('sms')
    if not sms or sms[-1]['Code'] != (r.param('OldPwd') or ''):
        return {"Type": 0, "Message": "验证码错误"}
    sms.pop()
    user['Password'] = r.param('NewPwd')
    return {"Type": 1, "Message": "修改密码成功"}
