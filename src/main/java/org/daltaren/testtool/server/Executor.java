/*
 * Runs the configured TestNG test classes in the background and records each test's status under a
 * generated run id. init must succeed before run, because it turns the class names from
 * JaxbLoader's test list into Class objects. During a run, TestNG listeners give every Base test
 * instance the run id, the RunConf, one SharedData for the run and its matching Test entry before
 * each invoked method. Result callbacks go through putStatus, which fills m_runMap. getStatus
 * returns a copy of one run's list, and remove invalidates a run so that later updates for it are
 * dropped.
 */
package org.daltaren.testtool.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.testng.IInvokedMethod;
import org.testng.IInvokedMethodListener;
import org.testng.ITestResult;
import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.daltaren.testtool.server.jaxb.JaxbLoader;
import org.daltaren.testtool.shared.RunConf;
import org.daltaren.testtool.shared.Status;
import org.daltaren.testtool.shared.Test;

public class Executor {

    private static final Logger LOGGER = Logger.getLogger(Executor.class);

    /**
     * Run ids start at 1; getAndIncrement gives concurrent run calls distinct ids.
     */
    private final AtomicLong m_uniqueId = new AtomicLong(1);
    /**
     * Maps a run id to the Test objects reported in that run; entries are created and extended
     * only inside synchronized putStatus.
     */
    private final ConcurrentMap<Long, List<Test>> m_runMap = new ConcurrentHashMap<Long, List<Test>>();
    /**
     * Holds ids passed to remove; putStatus checks it first so a run still executing after removal
     * cannot recreate its entry.
     */
    private final List<Long> m_invalidatedRuns = new CopyOnWriteArrayList<Long>();
    /**
     * Remains null when the XML test list is null or empty, yet init still marks the executor
     * initialized in that case.
     */
    private volatile Class[] m_classesToStart = null;
    private volatile boolean m_initialized = false;

    public Long run(final RunConf p_runConf) {
        checkIfInitialized();
        final long runId = m_uniqueId.getAndIncrement();
        // A new single-thread executor per call; shutdown right after submission lets the thread
        // finish this one task and end, while run returns the id without waiting for the tests.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    startTests(p_runConf, runId);
                } catch (Exception e) {
                    // Failures of the whole run are only traced; the caller already holds the run
                    // id and gets no error.
                    LOGGER.trace(e.getMessage(), e);
                }
            }
        });
        executor.shutdown();
        return runId;
    }

    private void checkIfInitialized() {
        if (!m_initialized) {
            LOGGER.trace("Executor is not initialized. Exit!");
            // Unchecked, so callers of run fail at once; ServiceImpl.run wraps it for the RPC
            // client.
            throw new IllegalArgumentException();
        }
    }

    /**
     * If any class name cannot be loaded, init returns before setting m_initialized, so every
     * later run call throws.
     */
    public void init() {
        List<Test> list = JaxbLoader.getInstance().getTestList();
        if (list != null && !list.isEmpty()) {
            try {
                List<Class> toStart = new ArrayList<Class>();
                for (Test t : list) {
                    toStart.add(Class.forName(t.getClazz()));
                }
                m_classesToStart = toStart.toArray(new Class[toStart.size()]);
            } catch (ClassNotFoundException e) {
                LOGGER.trace(e.getMessage(), e);
                return;
            }
        }
        m_initialized = true;
        LOGGER.trace("Executor initialized.");
    }

    private void startTests(final RunConf p_runConf, final long p_runId) {
        // One instance per run, shared by all Base instances of that run, so tests can pass tokens
        // to one another.
        final SharedData sharedData = new SharedData();
        TestNG testng = new TestNG();
        testng.setTestClasses(m_classesToStart);
        // Success, failure and skip map to statuses; onTestStart adds nothing, because STARTED is
        // set in beforeInvocation instead.
        testng.addListener(new TestListenerAdapter() {
            @Override
            public void onTestSuccess(ITestResult result) {
                super.onTestSuccess(result);
                putStatus(result, Status.SUCCEEDED);
            }

            @Override
            public void onTestStart(ITestResult result) {
                super.onTestStart(result);
            }

            @Override
            public void onTestFailure(ITestResult result) {
                super.onTestFailure(result);
                putStatus(result, Status.FAILED);
            }

            @Override
            public void onTestSkipped(ITestResult result) {
                super.onTestSkipped(result);
                putStatus(result, Status.SKIPPED);
            }
        });
        testng.addInvokedMethodListener(new IInvokedMethodListener() {
            @Override
            public void beforeInvocation(IInvokedMethod method, ITestResult testResult) {
                // Runs before every invoked method, so the fields are set before the method body
                // can read them.
                Object instance = method.getTestMethod().getInstance();
                if (instance instanceof Base) {
                    Base base = ((Base)instance);
                    base.setRunId(p_runId);
                    base.setRunConf(p_runConf);
                    base.setSharedData(sharedData);
                    // Info from XML
                    List<Test> list = JaxbLoader.getInstance().getTestList();
                    for (Test t : list) {
                        if (t.getClazz().equals(base.getClass().getCanonicalName())) {
                            base.setTest(t);
                        }
                    }
                    String methodName = method.getTestMethod().getMethodName();
                    // Every other invoked method marks the Test STARTED; tearDown does not, so the
                    // recorded result stays unchanged.
                    if (!"tearDown".equals(methodName)) {
                        putStatus(testResult, Status.STARTED);
                    }
                }
            }

            @Override
            public void afterInvocation(IInvokedMethod method, ITestResult testResult) {
                Object instance = method.getTestMethod().getInstance();
                String methodName = method.getTestMethod().getMethodName();
                // After tearDown, copies the instance's logs into the stored list element found by
                // equals, which may be a different object from base.getTest().
                if (instance instanceof Base && "tearDown".equals(methodName)) {
                    Base base = ((Base)instance);
                    List<Test> tests = m_runMap.get(p_runId);
                    if (tests != null && !tests.isEmpty()) {
                        int index = tests.indexOf(base.getTest());
                        if (index != -1) {
                            List<String> logs = tests.get(index).getLogs();
                            if (logs != null && base.getTest().getLogs() != null) {
                                logs.addAll(base.getTest().getLogs());
                            }
                        }
                    }
                }
            }
        });
        // Blocks until all classes finish, so this method occupies the executor thread for the
        // whole run.
        testng.run();
        LOGGER.trace("Test run started, runId: " + p_runId);
    }

    /**
     * The copy lets callers change it, as ServiceImpl does with retainAll, without touching the
     * stored list; unknown or removed ids give null. Synchronized with putStatus so the copy is
     * never taken mid-update.
     */
    public synchronized List<Test> getStatus(Long p_runId) {
        List<Test> list = m_runMap.get(p_runId);
        return list != null ? new ArrayList<Test>(list) : null;
    }

    /**
     * Synchronized because TestNG callbacks may arrive from several threads and the lists in
     * m_runMap are plain ArrayLists.
     */
    private synchronized void putStatus(ITestResult p_result, Status p_status) {
        Object instance = p_result.getInstance();
        if (instance instanceof Base) {
            Base base = ((Base)instance);
            Long runId = base.getRunId();
            if (m_invalidatedRuns.contains(runId)) {
                return;
            }
            Test t = base.getTest();
            // The status lands on the instance's own Test before the run id is checked.
            t.setStatus(p_status);
            if (p_status == Status.FAILED && t.getLogs() != null && p_result.getThrowable() != null) {
                // On failure the stack trace is written through base.trace, but only when the Test
                // keeps a log list.
                base.trace(ExceptionUtils.getStackTrace(p_result.getThrowable()));
            }
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace("Status update - runId:" + runId + " status:" + p_status + " class:" + t.getClazz());
            }
            if (runId == null) {
                return;
            }
            // For example, the first report for run 5 stores [t]; a later report with a Test equal
            // to t updates the stored element's status and, if it is another object, appends t's
            // logs to it.
            List<Test> list = m_runMap.get(runId);
            if (list == null) {
                list = new ArrayList<Test>(Arrays.asList(t));
                m_runMap.put(runId, list);
            } else {
                if (!list.contains(t)) {
                    list.add(t);
                } else {
                    Test test = list.get(list.indexOf(t));
                    test.setStatus(p_status);
                    if (test != t) test.getLogs().addAll(t.getLogs());
                }
            }
        }
    }

    public void remove(Long p_runId) {
        // Null or negative ids are ignored.
        if (p_runId == null || p_runId < 0) {
            return;
        }
        // Marking before removing means a putStatus that runs after the removal finds the id
        // invalid and cannot add the entry back.
        m_invalidatedRuns.add(p_runId);
        m_runMap.remove(p_runId);
    }

}
