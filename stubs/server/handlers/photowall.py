"""Photo wall: posts with the signed-in user's like and the like/comment counts, comments with their reply
counts, new comments and posts by the signed-in user."""
import re
import time


def page(r, items):
    """Sorted by the Sort field (Order desc = largest first), then paged by Page/Rows."""
    field = r.param('Sort') or 'Id'
    items.sort(key=lambda i: i.get(field), reverse=str(r.param('Order') or '').lower() == 'desc')
    p, rows = int(r.param('Page') or 1), int(r.param('Rows') or 10)
    return {"Type": 1, "Message": "", "Data": {"List": items[(p - 1) * rows:p * rows], "TotalCount": len(items)}}


def author(r):
    """Who writes: name, id and the avatar path relative to the host (the app puts the host in front)."""
    return {"UserId": r.user['UserId'], "UserName": r.user['Username'],
            "PhotoUrl": re.sub(r'^https?://[^/]+/', '', r.user.get('UserPhoto') or '')}


def post_list(r):
    likes, comments = r.coll('photo_likes'), r.coll('photo_comments')
    out = []
    for p in r.coll('photos'):
        mine = [l for l in likes if str(l['MainId']) == str(p['Id'])]
        out.append(dict(p, ThumbsUpCount=len(mine), ThumbsUp=any(l['UserId'] == r.user['UserId'] for l in mine),
                        CommentCount=str(sum(1 for c in comments if str(c['MainId']) == str(p['Id'])))))
    return page(r, out)


def comment_list(r):
    """ParentId "" (the detail screen) or 0: the post's own comments; otherwise the replies to that comment."""
    coll, parent = r.coll('photo_comments'), str(r.param('ParentId') or '0')
    return page(r, [dict(c, ReplyCount=sum(1 for x in coll if x['ParentId'] == c['Id'])) for c in coll
                    if str(c['MainId']) == str(r.param('MainId')) and str(c['ParentId']) == parent])


def comment_add(r):
    c = dict(author(r), Id=r.next_id('photo_comments'), MainId=int(r.param('MainId')),
             ParentId=int(r.param('ParentId') or 0), Content=r.param('Content'),
             CreateDate=time.strftime('%Y-%m-%d %H:%M:%S'))
    r.coll('photo_comments').append(c)
    return {"Type": 1, "Message": "评论成功", "Data": c}


def post_create(r):
    """JSON body: Name, Content, AttachList [{id, Name, Url, Size}] of uploaded files; the first is the cover."""
    attach = [{"Id": n, "Name": a.get('Name'), "Url": a.get('Url'), "Size": a.get('Size')}
              for n, a in enumerate(r.param('AttachList') or [], 1)]
    p = dict(author(r), Id=r.next_id('photos'), Name=r.param('Name'), Content=r.param('Content'), AttachList=attach,
             PhotoWallUrl=attach[0]['Url'] if attach else '', CreatedDate=time.strftime('%Y-%m-%d %H:%M:%S'))
    r.coll('photos').append(p)
    return {"Type": 1, "Message": "创建成功", "Data": p}
