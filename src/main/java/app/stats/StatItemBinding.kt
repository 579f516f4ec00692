package app.stats

import app.bind.TaggedHolder

/** 统计项视图：TaggedHolder.bind 给出的第 2 类持有者（根布局、标签、数值） */
typealias StatItemBinding = TaggedHolder
