"""Me area: profile, phone and survey logic that no generic op covers, my courses and the rank lists."""
import random


def ok(data=None, msg=""):
    return {"Type": 1, "Message": msg, "Data": data if data is not None else {}}


def fail(msg):
    return {"Type": 0, "Message": msg, "Data": {}}


def name_of(r, coll, id_):
    return next((x['Name'] for x in r.coll(coll) if str(x['Id']) == str(id_)), '')


def update_user_info(r):
    """UpdateUserInfo: the profile form. GroupId carries the unit's name; Grade and Degree are list ids."""
    u, p = r.user, r.param
    birthday = p('Birthday') or ''
    if len(birthday) == 10:
        birthday += ' 00:00:00'
    u.update({'Username': p('Name') or u['Username'], 'GroupName': p('GroupId') or '', 'IdCard': p('IdCard') or '',
              'Email': p('Email') or '', 'UserZW': p('Business') or '', 'Sex': p('Sex') or '', 'Nation': p('Nation') or '',
              'Party': p('Party') or '', 'Birthday': birthday, 'Tel': p('Tel') or ''})
    for field, coll in (('Grade', 'grades'), ('Degree', 'degrees')):
        name = name_of(r, coll, p(field))
        if name:
            u[field], u[field + 'Name'] = str(p(field)), name
    return ok(msg="修改成功")


def send_msg(r):
    """SendMsg: a 6-digit code for MobileNo. No phone here, so the message carries the code."""
    mobile = str(r.param('MobileNo') or '')
    if not (len(mobile) == 11 and mobile.isdigit()):
        return fail("手机号格式不正确")
    code = '%06d' % random.randint(0, 999999)
    codes = r.coll('mobile_codes')
    codes[:] = [c for c in codes if not (c['UserId'] == r.user['UserId'] and c['Mobile'] == mobile)]
    codes.append({'UserId': r.user['UserId'], 'Mobile': mobile, 'Code': code, 'SendDate': r.fill('$now')})
    return ok(msg="验证码已发送：%s" % code)


def update_mobile(r):
    """UpdateMobile: OldMobile must be the user's (when there is one), SmgCode the code sent to NewMobile."""
    old, new, code = r.param('OldMobile') or '', r.param('NewMobile') or '', r.param('SmgCode') or ''
    if (r.user.get('Mobile') or '').strip() and old != r.user['Mobile']:
        return fail("原手机号错误")
    codes = r.coll('mobile_codes')
    sent = next((c for c in codes if c['UserId'] == r.user['UserId'] and c['Mobile'] == new), None)
    if sent is None or sent['Code'] != code:
        return fail("验证码错误")
    codes.remove(sent)
    r.user['Mobile'] = new
    return ok(msg="修改成功")


def my_courses(r):
    """GetUserCourseInfoList: the courses the user has studied (play_history), Finish 1 = progress 100."""
    courses = {str(c['CourseId']): c for c in r.coll('courses')}
    finish = str(r.param('Finish') or '0') == '1'
    items = []
    for h in r.coll('play_history'):
        if h['UserId'] == r.user['UserId'] and str(h['CourseId']) in courses and (h['BrowseScore'] >= 100) == finish:
            items.append(dict(courses[str(h['CourseId'])], BrowseScore=str(h['BrowseScore'])))
    page, rows = int(r.param('page') or 1), int(r.param('pageCount') or 10)
    return ok({"List": items[(page - 1) * rows:page * rows], "TotalCount": len(items)})


def number(v):
    try:
        return float(v)
    except (TypeError, ValueError):
        return 0.0


def rank_list(r):
    """GetRankInfoList: RankType 1 = users by total credit, 2 = courses by plays; the first TotalCount."""
    if str(r.param('RankType')) == '2':
        rows = [{"Name": c['CourseName'], "Value": str(c.get('ClickCount') or 0)} for c in r.coll('courses')]
    else:
        rows = [{"Name": u['Username'], "Value": str(u.get('TotalCredit') or 0)} for u in r.coll('users')]
    rows.sort(key=lambda x: number(x['Value']), reverse=True)
    return ok({"List": rows[:int(r.param('TotalCount') or 30)]})


def survey_list(r):
    """GetQuestionNaires: every questionnaire with the number of users who answered it (list at the top level)."""
    out = []
    for s in r.coll('surveys'):
        users = {x['UserId'] for x in r.coll('survey_results') if str(x['ExamId']) == str(s['ExamId'])}
        out.append(dict(s, UserCount=len(users)))
    return {"Type": 1, "Message": "", "QuestionNairesList": out}
