// Stand-in for a task-runner library's Task (source not served): one unit of work.
package task

interface Task {
    fun run()
}
