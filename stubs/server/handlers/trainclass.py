"""Training classes: lists with the signed-in user's join state, details (homework, courses, progress), joining
and leaving, homework uploads, and attendance (four sign slots a day, filled in order)."""
import time

SLOTS = [("AmSignIn", "08:00", "09:00"), ("AmSignOut", "11:30", "12:30"),
         ("PmSignIn", "13:30", "14:30"), ("PmSignOut", "17:00", "18:00")]


def ok(data=None, msg=""):
    return {"Type": 1, "Message": msg, "Data": data if data is not None else {}}


def fail(msg):
    return {"Type": 0, "Message": msg, "Data": {}}


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def page(r, items):
    p, rows = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    return ok({"List": items[(p - 1) * rows:p * rows], "TotalCount": len(items)})


def find(r, coll, **match):
    return [i for i in r.coll(coll) if all(str(i.get(k)) == str(v) for k, v in match.items())]


def klass(r, cid):
    found = find(r, 'train_classes', Id=cid)
    return found[0] if found else None


def join_status(r, c):
    mine = find(r, 'train_students', TrainingId=c['Id'], UserId=r.user['UserId'])
    return mine[0]['Status'] if mine else 'UnJoin'


def progress(r, course_id):
    seen = [h['BrowseScore'] for h in find(r, 'play_history', UserId=r.user['UserId'], CourseId=course_id)]
    return max(seen or [0])


def courses(r, c):
    by_id = {x['CourseId']: x for x in r.coll('courses')}
    return [dict(by_id[i], BrowseScore=str(progress(r, i))) for i in c['CourseIds'] if i in by_id]


def info(r, c):
    """The class as PxbInfo: dates give HoldStatus, the user's enrolment gives Status, courses and exams the counts."""
    t = now()
    hold = '1' if t < c['StartDate'] else '2' if t > c['EndDate'] else '0'
    cs = courses(r, c)
    exams = [e['ExamId'] for e in r.coll('exams') if e.get('TrainId') == str(c['Id'])]
    passed = {x['ExamId'] for x in find(r, 'exam_results', UserId=r.user['UserId']) if x['PassFlag']}
    done_c = sum(1 for x in cs if int(x['BrowseScore']) >= 100)
    done_e = sum(1 for e in exams if e in passed)
    status = join_status(r, c)
    pass_status = '' if status != 'Join' else 'Pass' if (done_c, done_e) == (len(cs), len(exams)) else 'UnPass'
    out = {k: v for k, v in c.items() if k not in ('CourseIds', 'TypeId')}
    out.update(HoldStatus=hold, Status=status, PassStatus=pass_status,
               UserCount=str(len(find(r, 'train_students', TrainingId=c['Id'], Status='Join'))),
               TrainingCourseCount=str(len(cs)), FinshCourseCount=str(done_c),
               TrainingExamCount=str(len(exams)), FinshExamCount=str(done_e))
    return out


def class_list(r):
    """GetTrainingClass: TypeId (0/"" = all types), JoinStatus (""/"null" = any), TrainName (in the name), paged."""
    type_id, status = str(r.param('TypeId') or '0'), r.param('JoinStatus') or ''
    name = (r.param('TrainName') or '').lower()
    items = [info(r, c) for c in r.coll('train_classes')
             if type_id in ('0', 'null') or str(c['TypeId']) == type_id]
    items = [i for i in items if (status in ('', 'null') or i['Status'] == status) and name in i['Name'].lower()]
    return page(r, items)


def homework(r, c, finished_courses):
    out = []
    for h in find(r, 'train_homework', TrainingId=c['Id']):
        sent = find(r, 'train_homework_submits', HomeworkId=h['Id'], UserId=r.user['UserId'])
        state = 'Submit' if sent else 'UnFinish' if h['NeedCourses'] and not finished_courses else 'UnSubmit'
        out.append(dict(h, UserStatus=state, TrainingName=c['Name'],
                        StatusName={'Submit': '已提交', 'UnFinish': '课程未学完', 'UnSubmit': '未提交'}[state]))
    return out


def detail(r):
    """GetTrainingDetail: Id -> Homework, ClassInformation, ClassCourse."""
    c = klass(r, r.param('Id'))
    if c is None:
        return fail('培训班不存在')
    i = info(r, c)
    cs = [{"Id": int(x['CourseId']), "Name": x['CourseName'], "Img": x.get('CourseImg'), "CourseType": x['CourseType'],
           "BrowseScore": x['BrowseScore'], "Credit": int(float(x['Credit'])), "Duration": int(x.get('Duration') or 0),
           "FinishCredit": int(float(x['Credit'])) if int(x['BrowseScore']) >= 100 else 0,
           "RequiredFlag": x.get('RequiredFlag') == '1', "Teacher": x.get('TeacherName'), "Standards": ""}
          for x in courses(r, c)]
    hw = homework(r, c, i['FinshCourseCount'] == i['TrainingCourseCount'])
    return ok({"Homework": hw, "ClassInformation": i, "ClassCourse": cs})


def course_list(r):
    """GetClassCourseInfoList: the class courses as CourseInfoBean with the user's progress, paged."""
    c = klass(r, r.param('TrainingId'))
    return page(r, courses(r, c)) if c else fail('培训班不存在')


def join(r):
    """UpdateTrainingStudentup: asks to join; the class's registration must be open. The request awaits review."""
    c = klass(r, r.param('Id'))
    if c is None:
        return fail('培训班不存在')
    if join_status(r, c) != 'UnJoin':
        return fail('已报名')
    if not c['SignStartDate'] <= now() <= c['SignEndDate']:
        return fail('不在报名时间内')
    r.coll('train_students').append({"Id": r.next_id('train_students'), "TrainingId": c['Id'],
                                     "UserId": r.user['UserId'], "Status": "UnAudit"})
    return ok(msg='报名成功，请等待审核')


def leave(r):
    """UpdateTrainingStudentdown: withdraws the user's enrolment or pending request."""
    coll = r.coll('train_students')
    mine = [s for s in coll if str(s['TrainingId']) == str(r.param('Id')) and s['UserId'] == r.user['UserId']]
    if not mine:
        return fail('未报名')
    coll.remove(mine[0])
    return ok(msg='取消成功')


def sign_in(r):
    """TrainingSignIn: a joined user, on a day the class runs, fills the next of today's four slots."""
    c = klass(r, r.param('TrainingId'))
    if c is None:
        return fail('培训班不存在')
    status = join_status(r, c)
    if status != 'Join':
        return fail('报名审核中，暂不能签到' if status == 'UnAudit' else '请先报名')
    t = now()
    if not c['StartDate'][:10] <= t[:10] <= c['EndDate'][:10]:
        return fail('不在培训时间内')
    done = {s['Slot'] for s in find(r, 'train_signs', TrainingId=c['Id'], UserId=r.user['UserId'], SignDate=t[:10])}
    todo = [s[0] for s in SLOTS if s[0] not in done]
    if not todo:
        return fail('今日签到已完成')
    r.coll('train_signs').append({"Id": r.next_id('train_signs'), "TrainingId": c['Id'], "UserId": r.user['UserId'],
                                  "SignDate": t[:10], "Slot": todo[0], "SignTime": t,
                                  "SignType": r.param('SignType'), "Longitude": r.param('Longitude'),
                                  "Latitude": r.param('Latitude'), "Position": r.param('Position')})
    return ok(msg='签到成功')


def sign_list(r):
    """GetClassUserSignList: one row a day (days signed, and today while the class runs), newest first;
    TodayFlag true: today only. Data is the bare array."""
    c = klass(r, r.param('TrainingId'))
    if c is None:
        return fail('培训班不存在')
    mine = find(r, 'train_signs', TrainingId=c['Id'], UserId=r.user['UserId'])
    today = now()[:10]
    days = {s['SignDate'] for s in mine}
    if c['StartDate'][:10] <= today <= c['EndDate'][:10]:
        days.add(today)
    if str(r.param('TodayFlag')).lower() == 'true':
        days &= {today}
    rows = []
    for d in sorted(days, reverse=True):
        row = {"TrainingId": c['Id'], "OpenFlag": d == today, "SignInDate": d + " 00:00:00"}
        for slot, begin, end in SLOTS:
            got = [s for s in mine if s['SignDate'] == d and s['Slot'] == slot]
            row[slot] = {"BeginTime": begin, "EndTime": end, "SignFlag": "true" if got else "false",
                         "SignType": got[0]['SignType'] if got else ""}
        rows.append(row)
    p, n = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    return ok(rows[(p - 1) * n:p * n])


def homework_upload(r):
    """ToHomework (posted by the homework web page): Id = the homework, file parts = the work; a joined user's
    upload replaces the earlier one and marks the homework submitted."""
    found = find(r, 'train_homework', Id=r.param('Id'))
    if not found:
        return fail('作业不存在')
    if join_status(r, klass(r, found[0]['TrainingId'])) != 'Join':
        return fail('请先报名')
    reply = r.op('upload', {"dir": "/Content/Upload/Homework"})
    if reply.get('Type') != 1:
        return reply
    subs = r.coll('train_homework_submits')
    subs[:] = [s for s in subs if not (str(s['HomeworkId']) == str(found[0]['Id']) and s['UserId'] == r.user['UserId'])]
    subs.append({"Id": r.next_id('train_homework_submits'), "HomeworkId": found[0]['Id'], "UserId": r.user['UserId'],
                 "Url": reply['Data']['Url'], "Name": reply['Data']['Name'], "CreateDate": now()})
    return reply
