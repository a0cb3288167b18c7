"""Video area: course detail with the user's own progress, progress uploads (time nodes, node data, rich-course
parts), course comments, series lists, recommended groups and the login check."""
import copy

PARTS = ['Video', 'Audio', 'Article', 'PPT', 'Exam', 'Comment']


def ok(data=None, msg=""):
    return {"Type": 1, "Message": msg, "Data": data if data is not None else {}}


def fail(msg):
    return {"Type": 0, "Message": msg, "Data": {}}


def course(r, cid):
    return next((c for c in r.coll('courses') if str(c['CourseId']) == str(cid)), None)


def progress(r, cid):
    """The signed-in user's record for a course, made on first use."""
    coll = r.coll('course_progress')
    p = next((x for x in coll if x['UserId'] == r.user['UserId'] and x['CourseId'] == str(cid)), None)
    if p is None:
        p = {"UserId": r.user['UserId'], "CourseId": str(cid), "LastLocation": 0, "MaxLocation": 0,
             "LastNodeId": None, "Nodes": {}, "More": {}, "PDFTotalPage": 0}
        coll.append(p)
    p['Time'] = r.fill('$now')
    return p


def seconds(v):
    """'HHmmss' (6 digits) or a number of seconds."""
    s = str(v).strip()
    if len(s) == 6 and s.isdigit():
        return int(s[:2]) * 3600 + int(s[2:4]) * 60 + int(s[4:])
    try:
        return float(s)
    except ValueError:
        return 0


def more_of(c, p):
    more = {"VideoFlag": False, "ArticleFlag": False, "ExamFlag": False, "AudioFlag": False, "PPTFlag": False,
            "CommentFlag": False, "VideoPosition": 0.0, "AudioPosition": 0.0, "ExamRate": 0.0,
            "ExamRightCount": 0, "PDFPage": 0, "PDFProcessPage": 0}
    more.update({part + 'Credit': 0.0 for part in PARTS})
    more.update(p['More'])
    more['TotalCredit'] = round(sum(more[part + 'Credit'] for part in PARTS), 2)
    return more


def browse_score(c, p):
    """Progress in percent: watched time, finished nodes, earned credit or read pages, by course type."""
    more = more_of(c, p)
    if c.get('NodeList'):
        done = sum(1 for n in c['NodeList'] if p['Nodes'].get(n['NodeId'], {}).get('Status') == 'C')
        return 100.0 * done / len(c['NodeList'])
    if c.get('CourseType') == 'Office':
        return 100.0 * more['PDFPage'] / p['PDFTotalPage'] if p['PDFTotalPage'] else 0.0
    if c.get('Config'):
        total = c['Config'].get('TotalCredit') or 0
        return 100.0 * more['TotalCredit'] / total if total else 0.0
    duration = float(c.get('Duration') or 0) * 60
    return 100.0 * p['MaxLocation'] / duration if duration else 0.0


def percent(v):
    return '%d%%' % min(100, int(v))


def with_progress(r, c):
    """The course as CourseInfo, with this user's last location, node times and states, parts done and credits."""
    out = copy.deepcopy(c)
    p = progress(r, c['CourseId'])
    out['LastLocation'] = str(int(p['LastLocation']))
    out['BrowseScore'] = percent(browse_score(c, p))
    if out.get('NodeList'):
        out['LastNodeId'] = p['LastNodeId'] or out['NodeList'][0]['NodeId']
        for n in out['NodeList']:
            state = p['Nodes'].get(n['NodeId'], {})
            n['Time'] = str(int(state.get('Time', 0)))
            n['Status'] = state.get('Status', '')
    out['More'] = more_of(c, p)
    if out.get('Config'):
        for key, pos in (('VideoUrls', 'VideoPosition'), ('AudioUrls', 'AudioPosition')):
            if out['Config'].get(key):
                out['Config'][key][0]['Position'] = out['More'][pos]
    return out


def course_detail(r):
    """GetCourseDetail: Id."""
    c = course(r, r.param('Id'))
    return ok(with_progress(r, c)) if c else fail('课程不存在')


def course_list(r):
    """GetCourseInfoList: ChannelId (0 and negatives = all), Keyword, TeacherName, Type, Page/Rows, newest first. Data also carries
    LastCourseId: the course of that list the user opened last (the first one when none)."""
    items = list(r.coll('courses'))
    channel = str(r.param('ChannelId') or '')
    if channel and not channel.startswith('-') and channel != '0':
        items = [c for c in items if str(c.get('ChannelId')) == channel]
    kw = str(r.param('Keyword') or '').lower()
    if kw:
        items = [c for c in items if kw in c['CourseName'].lower() or kw in c.get('TeacherName', '').lower()]
    if r.param('TeacherName'):
        items = [c for c in items if r.param('TeacherName') in c.get('TeacherName', '')]
    if r.param('Type'):
        items = [c for c in items if c.get('Type') == r.param('Type')]
    items.sort(key=lambda c: c.get('CreateDate', ''), reverse=True)
    page, rows = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    shown = [with_progress(r, c) for c in items[(page - 1) * rows:page * rows]]
    mine = [p for p in r.coll('course_progress') if p['UserId'] == r.user['UserId']
            and p['CourseId'] in [str(c['CourseId']) for c in items] and p['LastLocation']]
    last = max(mine, key=lambda p: p['Time'])['CourseId'] if mine else (items[0]['CourseId'] if items else 0)
    return ok({"List": shown, "TotalCount": len(items), "LastCourseId": int(last)})


def upload_time_node(r):
    """UploadTimeNode: TimeNode (HHmmss reached), CourseId. Keeps the last and the furthest position."""
    c = course(r, r.param('CourseId'))
    node = str(r.param('TimeNode') or '')
    if c is None or not (len(node) == 6 and node.isdigit()):
        return fail('参数错误')
    p = progress(r, c['CourseId'])
    p['LastLocation'] = seconds(node)
    p['MaxLocation'] = max(p['MaxLocation'], p['LastLocation'])
    return ok({"CourseId": c['CourseId'], "BrowseScore": percent(browse_score(c, p))}, '提交成功')


def sync_study_data(r):
    """SyncUserStudyData: {"courseId", "Data": [{"NodeId", "Time": seconds, "Status": "C"|"S"}]}; "C" stays."""
    body = r.body or {}
    c = course(r, body.get('courseId'))
    if c is None:
        return fail('课程不存在')
    p = progress(r, c['CourseId'])
    for d in body.get('Data') or []:
        old = p['Nodes'].get(str(d.get('NodeId')), {})
        status = 'C' if 'C' in (old.get('Status'), str(d.get('Status')).upper()) else 'S'
        p['Nodes'][str(d.get('NodeId'))] = {"Time": int(d.get('Time') or 0), "Status": status}
        p['LastNodeId'] = str(d.get('NodeId'))
    return ok({"BrowseScore": percent(browse_score(c, p))}, '提交成功')


def upload_course_process(r):
    """UploadCourseProcess: {"jysign", "Data": {"CId", "Params": [{"m", "v"}]}}. A finished part earns its credit."""
    data = (r.body or {}).get('Data') or {}
    c = course(r, data.get('CId'))
    if c is None:
        return fail('课程不存在')
    p = progress(r, c['CourseId'])
    cfg, more = c.get('Config') or {}, p['More']
    params = {str(x.get('m')): x.get('v') for x in data.get('Params') or []}
    for part in ['Video', 'Audio', 'Article', 'PPT']:
        if str(params.get(part + 'Flag')).lower() == 'true':
            more[part + 'Flag'] = True
            more[part + 'Credit'] = cfg.get(part + 'Credit', 0.0)
    for key in ('VideoPosition', 'AudioPosition'):
        if key in params:
            more[key] = seconds(params[key])
    if 'VideoTime' in params:
        more['VideoPosition'] = seconds(params['VideoTime'])
    if 'ExamTotalCount' in params:
        right, total = int(params.get('ExamRightCount') or 0), int(params['ExamTotalCount'])
        more['ExamRightCount'], more['ExamRate'] = right, (100.0 * right / total if total else 0.0)
        if total and right == total:
            more['ExamFlag'], more['ExamCredit'] = True, cfg.get('ExamCredit', 0.0)
    if 'Score' in params:
        more['CommentFlag'], more['CommentCredit'] = True, cfg.get('CommentCredit', 0.0)
        if str(params.get('Content') or '').strip():
            store_comment(r, c, str(params['Content']), int(params['Score']))
    if 'PDFPage' in params:
        more['PDFPage'] = more['PDFProcessPage'] = max(more.get('PDFPage', 0), int(params['PDFPage']))
        p['PDFTotalPage'] = int(params.get('PDFTotalPage') or p['PDFTotalPage'])
    score = browse_score(c, p)
    return ok({"CId": int(c['CourseId']), "BrowseScore": round(score, 2), "More": more_of(c, p)}, '提交成功')


def comment_list(r):
    """getCourseCommentList: courseId, Keyword, Page, Rows; newest first; DelFlag marks the user's own."""
    items = [x for x in r.coll('course_comments') if str(x['CourseId']) == str(r.param('courseId'))]
    kw = str(r.param('Keyword') or '')
    items = sorted([x for x in items if kw in x['Content']], key=lambda x: x['CommentId'], reverse=True)
    page, rows = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    shown = [dict(x, DelFlag=x['UserId'] == r.user['UserId']) for x in items[(page - 1) * rows:page * rows]]
    return ok({"List": shown, "TotalCount": len(items)})


def store_comment(r, c, content, score):
    r.coll('course_comments').append({"CommentId": r.next_id('course_comments', 'CommentId'),
                                      "CourseId": c['CourseId'], "UserId": r.user['UserId'],
                                      "UserName": r.user['Username'], "Content": content, "Score": score,
                                      "PostDate": r.fill('$now')})


def add_comment(r):
    """AddCourseComment: courseId, content, score (1..5). Commenting also earns a rich course's comment credit."""
    c = course(r, r.param('courseId'))
    content, score = str(r.param('content') or ''), str(r.param('score') or '')
    if c is None:
        return fail('课程不存在')
    if not content.strip():
        return fail('评论内容不能为空')
    if score not in ('1', '2', '3', '4', '5'):
        return fail('评分无效')
    store_comment(r, c, content, int(score))
    more = progress(r, c['CourseId'])['More']
    more['CommentFlag'], more['CommentCredit'] = True, (c.get('Config') or {}).get('CommentCredit', 0.0)
    return ok({}, '评论成功')


def delete_comment(r):
    """DelCourseComment: CommentId; only the author may delete."""
    coll = r.coll('course_comments')
    x = next((x for x in coll if str(x['CommentId']) == str(r.param('CommentId'))), None)
    if x is None:
        return fail('评论不存在')
    if x['UserId'] != r.user['UserId']:
        return fail('只能删除自己的评论')
    coll.remove(x)
    return ok({}, '删除成功')


def check_login(r):
    """CheckLoginStatus: OnlineFlag is false once the sign is no longer known."""
    return ok({"OnlineFlag": r.user is not None})


def course_groups(r):
    """RecommendCourseGroup: page, Rows; each group with its courses."""
    page, rows = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    groups = r.coll('course_groups')[(page - 1) * rows:page * rows]
    out = [{"Name": g['Name'], "List": [with_progress(r, course(r, i)) for i in g['CourseIds'] if course(r, i)]}
           for g in groups]
    return ok({"List": out, "TotalCount": len(r.coll('course_groups'))})
