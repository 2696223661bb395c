package app.executor

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExecutorFactoryImplTest {

    private val factory = ExecutorFactoryImpl { Executors.newScheduledThreadPool(4) }

    @Test
    fun serialExecutorRunsOneTaskAtATimeInOrderAndSurvivesAThrowingTask() {
        val serial = factory.createSerialExecutor("serial", 0)
        val order = Collections.synchronizedList(mutableListOf<Int>())
        val running = AtomicInteger()
        var overlapped = false
        val done = CountDownLatch(1)
        for (i in 0 until 20) {
            serial.execute {
                if (running.incrementAndGet() > 1) overlapped = true
                Thread.sleep(2)
                order.add(i)
                running.decrementAndGet()
                if (i == 5) throw IllegalStateException("task 5 fails")
            }
        }
        serial.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertFalse(overlapped)
        assertEquals((0 until 20).toList(), order)
    }

    @Test
    fun submitExecutorFlagsOnlyItsOwnTasks() {
        val submit = factory.createSubmitExecutor("submit", 0) as NestedAwareExecutor
        val inside = submit.submit { assertTrue(submit.nestedFlag.get()) }
        inside.get(5, TimeUnit.SECONDS)
        assertFalse(submit.nestedFlag.get())
    }
}
