"""Exam area (www.exam-portal.example): exam lists with the user's own attempts, papers, scoring of submitted
answers against the stored right answers, ranks, training-class assessments and in-course quiz counts."""
import uuid

TYPES = {"0": "Judge", "1": "Single", "2": "More", "3": "Text", "4": "Blanks"}
TICKETS = {}


def ok(data=None, msg=""):
    return {"Type": 1, "Message": msg, "Data": data if data is not None else {}}


def fail(msg):
    return {"Type": 0, "Message": msg, "Data": {}}


def exam_by_id(r, exam_id):
    return next((e for e in r.coll('exams') if str(e['ExamId']) == str(exam_id)), None)


def attempts(r, exam_id, uid=None):
    return [x for x in r.coll('exam_results') if str(x['ExamId']) == str(exam_id) and (uid is None or x['UserId'] == uid)]


def tries_left(r, exam):
    return exam['TriesLimit'] == '0' or len(attempts(r, exam['ExamId'], r.user['UserId'])) < int(exam['TriesLimit'])


def with_user(r, exam):
    """The exam as ExamInfoBean, with this user's attempts, best score and pass state."""
    mine = attempts(r, exam['ExamId'], r.user['UserId'])
    best = max([x['Score'] for x in mine] or [0])
    status = 'UnJoin' if not mine else ('Finish' if any(x['PassFlag'] for x in mine) else 'UnFinish')
    return dict(exam, Status=status, LattemptNumber=str(len(mine)), HighScore=str(best),
                UserCount=len(set(x['UserId'] for x in attempts(r, exam['ExamId']))))


def page(r, items):
    p, rows = int(r.param('page') or 1), int(r.param('pageCount') or 10)
    return ok({"List": items[(p - 1) * rows:p * rows], "TotalCount": len(items)})


def type_ids(r, type_id):
    """The category and all categories below it."""
    ids, grow = {str(type_id)}, True
    while grow:
        more = {str(t['TypeId']) for t in r.coll('exam_types') if str(t['ParentId']) in ids} - ids
        ids |= more
        grow = bool(more)
    return ids


def exam_list(r):
    """GetExamList: TypeId (a category with those below it, the tab name formal/practice, or ""/"null" for all),
    ExamType All/Finish/UnFinish/UnJoin (this user's state), Keyword (in the title); paged by page/pageCount."""
    type_id, kind, kw = r.param('TypeId') or '', r.param('ExamType') or 'All', (r.param('Keyword') or '').lower()
    items = [with_user(r, e) for e in r.coll('exams')]
    if type_id not in ('', 'null'):
        ids = type_ids(r, type_id)
        items = [e for e in items if str(e['TypeId']) in ids or e['Kind'] == type_id]
    if kind != 'All':
        items = [e for e in items if e['Status'] == kind]
    return page(r, [e for e in items if kw in e['ExamTitle'].lower()])


def class_exam_list(r):
    """GetClassExamList: the exams of training class Id."""
    return ok({"List": [with_user(r, e) for e in r.coll('exams') if e['TrainId'] == str(r.param('Id'))]})


def themes(items):
    return [{k: q[k] for k in ('ThemeId', 'ThemeTitle', 'ThemeType', 'ThemeScore', 'ItemInfo')} for q in items]


def get_exam(r):
    """GetExam: the paper without its answers, and a ticket for one submission."""
    exam = exam_by_id(r, r.param('Id'))
    if exam is None:
        return fail('试卷不存在')
    if not tries_left(r, exam):
        return fail('考试次数已用完')
    ticket = uuid.uuid4().hex
    TICKETS[ticket] = (r.user['UserId'], str(exam['ExamId']))
    qs = [q for q in r.coll('exam_questions') if str(q['ExamId']) == str(exam['ExamId'])]
    return ok({"Ticket": ticket, "ThemeInfoList": themes(qs)})


def score(q, answer, content):
    """Points for one question: choices must equal the right flags; every blank must match; opinion text counts
    when given."""
    t = q['ThemeType']
    if t in ('0', '1', '2'):
        right = ''.join(sorted(answer)) == ''.join(sorted(q['Answer']))
    elif t == '4':
        right = [s.strip() for s in content.split('♩')] == q['Answer'].split('♩')
    else:
        right = content.strip() != ''
    return int(q['ThemeScore']) if right else 0


def submit_exam(r):
    """UpdateUserExam: scores the answers, stores the attempt and returns ExamResultBean."""
    body = r.body or {}
    exam = exam_by_id(r, body.get('ExamId'))
    if exam is None or TICKETS.pop(body.get('Ticket'), None) != (r.user['UserId'], str(exam['ExamId'])):
        return fail('考试凭证无效，请重新进入考试')
    if not tries_left(r, exam):
        return fail('考试次数已用完')
    given = {str(a.get('QuestionId')): a for a in body.get('Data') or []}
    lists, total = {k: [] for k in TYPES}, 0
    for q in [q for q in r.coll('exam_questions') if str(q['ExamId']) == str(exam['ExamId'])]:
        a = given.get(str(q['ThemeId']), {})
        answer, content = a.get('Answer') or '', a.get('Content') or ''
        pts = score(q, answer, content)
        total += pts
        lists[q['ThemeType']].append({
            "Question": {"Name": q['ThemeTitle'], "Type": TYPES[q['ThemeType']], "Answer": q['Answer'],
                         "Analysis": q['Analysis'],
                         "QuestionsItems": [{"ItemFlag": i['ThemeItemFlag'], "Name": i['ThemeItemTitle']} for i in q['ItemInfo']]},
            "UserAnswer": answer if q['ThemeType'] in ('0', '1', '2') else content,
            "OnlineScoringFlag": q['ThemeType'] != '3', "TeacherComment": "", "UserScore": str(pts)})
    passed = total >= int(exam['PassingScore'])
    r.coll('exam_results').append({"UserId": r.user['UserId'], "ExamId": exam['ExamId'], "Score": total,
                                   "PassFlag": passed, "Time": r.fill('$now'), "Answers": body.get('Data')})
    if exam['CheckFlag']:
        return fail('试卷已提交，请等待阅卷')
    result = {"Score": total, "PassFlag": passed, "LattemptNumber": len(attempts(r, exam['ExamId'], r.user['UserId'])),
              "Exam": {"Id": exam['ExamId'], "Name": exam['ExamTitle'], "Description": exam['Description'],
                       "TimeLimit": exam['TimeLimit'], "TriesLimit": exam['TriesLimit'], "StartTime": exam['StartTime'],
                       "EndTime": exam['EndTime'], "ViewFlag": exam['ViewFlag'], "CheckFlag": exam['CheckFlag'],
                       "TotalScore": int(exam['TotalScore']), "PassingScore": int(exam['PassingScore']),
                       "TypeId": exam['TypeId']},
              "UserExamDetail": {"Score": str(total), "ExamId": str(exam['ExamId'])}}
    for k, name in TYPES.items():
        result['Type%sQuestions' % k] = lists[k]
    return ok(result, '提交成功')


def exam_rank(r):
    """GetExamRank: each taker's best score, highest first; MyRank is 0 for a user who has not taken it."""
    exam_id, best = r.param('ExamId'), {}
    for x in attempts(r, exam_id):
        best[x['UserId']] = max(best.get(x['UserId'], 0), x['Score'])
    order = sorted(best.items(), key=lambda kv: -kv[1])
    users = {u['UserId']: u for u in r.coll('users')}
    rows = []
    for n, (uid, s) in enumerate(order):
        u = users.get(uid, {})
        photo = u.get('UserPhoto') or ''
        rows.append({"ExamId": int(exam_id), "UserId": int(uid), "UserName": u.get('Username'), "GroupName": u.get('GroupName'),
                     "GroupId": int(u.get('GroupId') or 0), "Avatar": photo.split('//', 1)[-1].split('/', 1)[-1],
                     "ExamScore": str(s), "Rank": n + 1, "Status": "Finish"})
    my = next((x['Rank'] for x in rows if str(x['UserId']) == r.user['UserId']), 0)
    p, size = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    return ok({"MyRank": my, "ExamRank": rows[(p - 1) * size:p * size]})


def assess_done(r, assess_id, uid=None):
    return [x for x in r.coll('assess_results') if x['ExamId'] == str(assess_id) and (uid is None or x['UserId'] == uid)]


def class_assess_list(r):
    """GetClassAssessList: the assessments of training class Id, UnJoin until this user has sent one."""
    items = [dict(a, Status='Finish' if assess_done(r, a['ExamId'], r.user['UserId']) else 'UnJoin',
                  UserCount=len(assess_done(r, a['ExamId'])))
             for a in r.coll('assessments') if a['TrainId'] == str(r.param('Id'))]
    return ok({"List": items})


def get_assess(r):
    """GetAssessMent: the questionnaire of assessment AssessmentId."""
    qs = [q for q in r.coll('assess_questions') if str(q['AssessmentId']) == str(r.param('AssessmentId'))]
    return ok({"ThemeInfoList": themes(qs)}) if qs else fail('评估不存在')


def submit_assess(r):
    """InsertTrainAccessQuestionResults: stores the user's filled-in questionnaire (a new one replaces the old)."""
    body = r.body or {}
    for old in assess_done(r, body.get('ExamId'), r.user['UserId']):
        r.coll('assess_results').remove(old)
    r.coll('assess_results').append({"UserId": r.user['UserId'], "ExamId": str(body.get('ExamId')),
                                     "TrainingId": str(body.get('TrainingId')), "Data": body.get('Data'), "Time": r.fill('$now')})
    return ok({}, '提交成功')


def upload_quiz(r):
    """UploadCourseProcess (in-course quiz): stores the right and total counts the phone reports."""
    data = (r.body or {}).get('Data') or {}
    item = {"UserId": r.user['UserId'], "CourseId": str(data.get('CId')), "Time": r.fill('$now')}
    item.update({p.get('m'): p.get('v') for p in data.get('Params') or []})
    r.coll('course_quiz').append(item)
    return ok({}, '提交成功')
