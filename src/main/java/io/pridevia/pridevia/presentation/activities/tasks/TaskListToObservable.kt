/*
 * Turns a task list into a Flowable that emits each task in list order, then completes; an empty
 * list just completes.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.pridevia.pridevia.domain.task.Task

internal object TaskListToObservable : Function<List<Task>, Flowable<Task>> {
    override fun apply(tasks: List<Task>): Flowable<Task> = Flowable.fromIterable(tasks);

}
