"""Home area: the comment wall with its replies, and the watch history (today / earlier is split by the app)."""
import datetime


def ok(data):
    return {"Type": 1, "Message": "", "Data": data}


def discuss_list(r):
    """DiscussList: Page, Rows, Order (desc = newest first). Top-level comments (ParentId 0), each with its replies in List."""
    coll = r.coll('discussions')
    top = sorted((d for d in coll if str(d.get('ParentId')) == '0'), key=lambda d: d['Id'],
                 reverse=str(r.param('Order') or '').lower() == 'desc')
    page, rows = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    out = []
    for d in top[(page - 1) * rows:page * rows]:
        item = dict(d)
        item['List'] = sorted((c for c in coll if str(c.get('ParentId')) == str(d['Id'])), key=lambda c: c['Id'])
        out.append(item)
    return ok({"List": out, "TotalCount": len(top)})


def history(r):
    """GetHistoryCourse: the signed-in user's watched courses, newest first, as CourseInfoBean with ActiveDate,
    BrowseScore (a number) and Remainder (minutes left). The records count hours back from now."""
    now = datetime.datetime.now()
    courses = {str(c['CourseId']): c for c in r.coll('courses')}
    out = []
    for h in r.coll('play_history'):
        if h['UserId'] == r.user['UserId'] and str(h['CourseId']) in courses:
            item = dict(courses[str(h['CourseId'])])
            item['ActiveDate'] = (now - datetime.timedelta(hours=h['HoursAgo'])).strftime('%Y-%m-%d %H:%M:%S')
            item['BrowseScore'] = str(h['BrowseScore'])
            item['Remainder'] = str(int(round(float(item.get('Duration') or 0) * (100 - h['BrowseScore']) / 100)))
            out.append(item)
    out.sort(key=lambda c: c['ActiveDate'], reverse=True)
    return ok({"List": out, "TotalCount": len(out)})
