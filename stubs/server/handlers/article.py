"""Article area: articles by channel (a channel takes in its sub-channels) or keyword, the article page, hot searches."""
import html


def article_list(r):
    """GetArticleInfoList: categoryId ("" or 0 = all), Keyword, Page/page, Rows/pageCount. A keyword search counts
    towards the hot searches."""
    items = list(r.coll('articles'))
    cat = str(r.param('categoryId') or '')
    if cat not in ('', '0'):
        ids, grew = {cat}, True
        while grew:
            more = {str(c['Id']) for c in r.coll('article_channels') if str(c['ParentId']) in ids} - ids
            ids |= more
            grew = bool(more)
        items = [a for a in items if str(a['ArticleChannel']) in ids]
    kw = str(r.param('Keyword') or '').strip()
    if kw:
        items = [a for a in items if kw.lower() in a['ArticleTitle'].lower()]
        hot = r.coll('hot_searches')
        h = next((x for x in hot if x['Content'] == kw), None)
        if h is None:
            hot.append({"Content": kw, "Count": 1})
        else:
            h['Count'] += 1
    items.sort(key=lambda a: a['ArticleCreateDate'], reverse=True)
    page = int(r.param('Page') or 1)
    rows = int(r.param('Rows') or r.param('pageCount') or 10)
    return {"Type": 1, "Message": "", "Data": {"List": items[(page - 1) * rows:page * rows], "TotalCount": len(items)}}


def article_page(r):
    """GetArticleContent: id. The article as a page; each view adds one to ClickCount."""
    a = next((x for x in r.coll('articles') if str(x['ArticleId']) == str(r.param('id'))), None)
    if a is None:
        return "<html><body>文章不存在</body></html>"
    a['ClickCount'] = str(int(a.get('ClickCount') or 0) + 1)
    return "<html><body><h3>%s</h3><p>%s</p></body></html>" % (html.escape(a['ArticleTitle']), html.escape(a['Description']))


def hot_searches(r):
    """GetHotSearchHistory: the ten most searched keywords."""
    hot = sorted(r.coll('hot_searches'), key=lambda h: -h['Count'])[:10]
    return {"Type": 1, "Message": "", "Data": [{"Content": h['Content']} for h in hot]}
