package app.util

/** 文本拼接 */
object StringFormat {
    /** 例如 withPrefix(12, "ID: ") 得到 "ID: 12" */
    fun withPrefix(value: Int, prefix: String): String = prefix + value
}
