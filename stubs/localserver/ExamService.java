// Stand-in for the student and exam API (/nct-student-api/, cn/melberix/nctcontest/api/StudentExamApi):
// banners, menus, formal exams (list, status, waiting room, start, paper, answers, progress, submit,
// answer receipt), practice packages (papers, submit, review, flags, analysis), proctoring records,
// operation logs and the video-call recording calls (/agora/). Exams, papers and questions come from
// data.json, exam times counted from the server's start; what a student saves is kept per student and
// answered from there.
package localserver;

import static localserver.LocalServer.flag;
import static localserver.LocalServer.num;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.ok;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import localserver.Accounts.Account;
import localserver.LocalServer.Call;
import localserver.LocalServer.Fail;
import localserver.LocalServer.Reply;

final class ExamService {
    private static final String API = "/nct-student-api";
    private static final String BRIDGE = "<script>function call(m, d) { var r = window._dsbridge ? _dsbridge.call(m, JSON.stringify({data: d})) : null;"
            + " return r ? JSON.parse(r).data : null; } call('_dsb.dsinit', {});</script>";
    /** A choice question: its title and one button an option; a press hands the option's number to checkedCallback. */
    private static final String QUESTION_PAGE = BRIDGE + "<h3 id=\"title\"></h3><div id=\"options\"></div><script>"
            + "var q = JSON.parse(call('getData', '') || '{}'); document.getElementById('title').textContent = q.questionTitle || '';"
            + "(q.teacQuestItemResponseList || []).forEach(function (o) { var b = document.createElement('button');"
            + " b.textContent = o.questionItemDesc; b.onclick = function () { call('checkedCallback', String(o.serialNum)); };"
            + " if (String(o.serialNum) === q.userAnswer) b.style.fontWeight = 'bold'; document.getElementById('options').appendChild(b); });</script>";
    /** A question's analysis: the rich text that getHtml hands over. */
    private static final String ANALYSIS_PAGE = BRIDGE + "<div id=\"html\"></div><script>"
            + "var h = JSON.parse(call('getHtml', '') || '{}'); document.getElementById('html').innerHTML = h.html || '';</script>";
    private static final long MINUTE = 60_000;
    /** ExamStatusV2 values. */
    private static final int UN_OPEN = 0, WAITING = 1, ENTER = 2, TIMEOUT = 3, CONTINUE = 4, END = 5, FINISH = 6;
    /** The fields of an exam in data.json that go out as they are in ExamInfo. */
    private static final List<String> EXAM_INFO = Arrays.asList("examSampleIs", "examSubmitIs", "examinationAnswerVideoIs",
            "examinationAnswerVideoUrl", "examinationCategory", "examinationDesc", "examinationName", "examinationTipsIs",
            "examinationTipsUrl", "examinationType", "examinationId", "examinationAuthIs", "examinationAuthTimes",
            "examinationArrangeType", "examinationTicketIs");
    /** The fields of StudInExamInfoData that come from the exam in data.json. */
    private static final List<String> IN_EXAM_INFO = Arrays.asList("examinationInvigilageAiTimes", "examinationName",
            "examinationOfflineTimes", "examinationSchema", "examinationScreenToggleTimes", "examinationSubmitLimit",
            "examinationSubmitLimitIs", "examinationType", "segmentOneLimit", "segmentOneLimitIs", "studentInvigilateAiIs",
            "studentMonitorClosedIs", "studentOfflineIs", "studentScreenToggleIs");

    /** One student's sitting of one exam. */
    private static final class Attempt {
        long startedAt, submittedAt;
        boolean segmentOneSubmitted;
        int authTimes;
        final Map<Integer, String> answers = new LinkedHashMap<>();
        final Map<Integer, Integer> cheats = new HashMap<>();
    }

    /** One submitted practice paper. */
    private static final class Record {
        int id, packageId, paperId, answerTime;
        long userId, submittedAt;
        final Map<Integer, String> answers = new LinkedHashMap<>();
    }

    private final JsonObject data;
    private final Map<Integer, JsonObject> exams = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> papers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> questions = new HashMap<>();
    private final Map<Integer, Long> begins = new HashMap<>();
    private final Map<String, Attempt> attempts = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, long[]> receipts = new HashMap<>();
    private final Map<String, JsonObject> recordings = new HashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> operationLogs = new ArrayList<>();
    private final List<JsonObject> faceVideos = new ArrayList<>();

    ExamService(LocalServer server) {
        this.data = server.data;
        long serverStart = System.currentTimeMillis() / MINUTE * MINUTE;
        for (JsonElement e : data.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            int id = exam.get("examinationId").getAsInt();
            exams.put(id, exam);
            begins.put(id, serverStart + num(exam, "beginMinutes", 0) * MINUTE);
        }
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            papers.put(paper.get("paperId").getAsInt(), paper);
            for (JsonElement q : paper.getAsJsonArray("questions")) questions.put(q.getAsJsonObject().get("questionId").getAsInt(), q.getAsJsonObject());
        }

        // the app's question pages (UrlConfig's apphtml and richhtml): plain pages over the views' JS bridge
        server.route("GET", "/apphtml", c -> page(QUESTION_PAGE));
        server.route("GET", "/richhtml", c -> page(ANALYSIS_PAGE));

        // home
        server.route("GET", API + "/student/getStudentBanner", c -> {
            int type = c.queryInt("bannerType");
            List<JsonElement> banners = new ArrayList<>();
            for (JsonElement b : data.getAsJsonArray("banners")) if (num(b.getAsJsonObject(), "bannerType", 0) == type) banners.add(b);
            return ok(banners);
        });
        server.route("GET", API + "/app/exam/getAppMenuConfig", c -> ok(data.get("menus")));
        server.route("GET", API + "/app/exam/getExamList", c -> {
            Account a = c.requireAccount();
            int category = c.queryInt("examinationCategory");
            List<JsonObject> list = new ArrayList<>();
            Long starting = null;
            for (JsonObject exam : exams.values()) {
                if (num(exam, "examinationCategory", 0) != category) continue;
                list.add(examInfo(exam, a));
                if (status(exam, attempt(a, exam)) == CONTINUE) starting = exam.get("examinationId").getAsLong();
            }
            return ok(obj("examList", list, "projectCover", data.get("projectCover"), "startingExaminationId", starting));
        });
        server.route("GET", API + "/app/exam/getExamStatus", c -> {
            Account a = c.requireAccount();
            return ok(examStatus(exam(c.queryInt("examinationId")), a));
        });
        server.route("GET", API + "/formalExam/getExamStudentAuthInfo", c -> {
            c.requireAccount();
            JsonObject exam = exam(c.queryInt("examinationId"));
            return ok(obj("examinationAuthTimes", num(exam, "examinationAuthTimes", 0), "examinationTipsIs", flag(exam, "examinationTipsIs"),
                    "studentAuthClosedIs", flag(exam, "studentAuthClosedIs")));
        });

        // waiting room and start
        server.route("POST", API + "/formalExam/getStudWaitExamInfo", c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(num(c.json(), "examinationId", 0));
            int id = exam.get("examinationId").getAsInt();
            long now = System.currentTimeMillis();
            SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            minutes.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return ok(obj("examSectionStatus", examFlag(exam), "examSectionTransferIs", false,
                    "examinationEntranceLimit", num(exam, "examinationEntranceLimit", 0), "examinationEntranceLimitIs", flag(exam, "examinationEntranceLimitIs"),
                    "examinationName", str(exam, "examinationName"),
                    "examinationSectionBeginTime", minutes.format(new Date(begins.get(id))), "examinationSectionEndTime", minutes.format(new Date(end(exam))),
                    "examinationStudentCode", studentCode(exam, a), "studExamToTimeRemaining", Math.max(0, (begins.get(id) - now) / 1000),
                    "studentPhoto", a.get("userPhoto"), "studentRealname", a.get("userRealname"), "userIdPhoto", a.get("userIdPhoto"),
                    "currentTimeStamp", now, "examinationSectionDuration", num(exam, "durationMinutes", 0)));
        });
        LocalServer.Handler start = c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(c.queryInt("examinationId"));
            Attempt attempt = attempt(a, exam);
            int status = status(exam, attempt);
            if (status != ENTER && status != CONTINUE) throw Fail.notice("12020002", "不在考试时间内");
            if (attempt.startedAt == 0) attempt.startedAt = System.currentTimeMillis();
            return ok(true);
        };
        server.route("GET", API + "/studentCenter/startExam", start);
        server.route("GET", API + "/formalExam/beginSectionExam", start);
        server.route("GET", API + "/formalExam/getStudInExamInfo", c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(c.queryInt("examinationId"));
            Attempt attempt = attempt(a, exam);
            long now = System.currentTimeMillis(), begin = begins.get(exam.get("examinationId").getAsInt());
            JsonObject info = new JsonObject();
            for (String field : IN_EXAM_INFO) if (exam.has(field)) info.add(field, exam.get(field));
            info.addProperty("studExamInTimeRemaining", Math.max(0, end(exam) - now));
            info.addProperty("studExamTotalTime", end(exam) - begin);
            info.addProperty("studSegmentOneInTimeRemaining", Math.max(0, begin + num(exam, "segmentOneLimit", 0) * MINUTE - now));
            info.addProperty("studentStartedDuration", attempt.startedAt == 0 ? 0 : now - attempt.startedAt);
            info.addProperty("studentSegmentOneSubmitIs", attempt.segmentOneSubmitted);
            info.addProperty("examinationSectionBeginTimeStamp", begin);
            info.addProperty("examinationStudentCode", studentCode(exam, a));
            info.addProperty("examStartedDuration", Math.max(0, now - begin));
            return ok(info);
        });
        server.route("GET", API + "/app/exam/getStudExamRemainingTime", c -> {
            c.requireAccount();
            return ok(Math.max(0, end(exam(c.queryInt("examinationId"))) - System.currentTimeMillis()));
        });

        // paper, answers, progress, submit
        server.route("POST", API + "/formalExam/findStudPaperQuestion", c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(num(c.json(), "examinationId", 0));
            if (attempt(a, exam).startedAt == 0) throw Fail.notice("12020002", "考试未开始");
            return ok(paperData(paper(num(exam, "paperId", 0)), null));
        });
        server.route("POST", API + "/formalExam/saveStudQuestionAnswer", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            JsonObject exam = exam(num(req, "examinationId", 0));
            Attempt attempt = attempt(a, exam);
            if (status(exam, attempt) != CONTINUE) throw Fail.notice("12020002", "不在考试时间内");
            int questionId = num(req, "questionId", 0);
            if (!inPaper(num(exam, "paperId", 0), questionId)) throw Fail.notice("12070003", "该试卷不存在");
            attempt.answers.put(questionId, str(req, "questionAnswer"));
            return ok(true);
        });
        server.route("POST", API + "/formalExam/getStudQuestionAnswer", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            int questionId = num(req, "questionId", 0);
            JsonObject question = questions.get(questionId);
            if (question == null) throw Fail.notice("12070003", "该试卷不存在");
            JsonObject answer = answerFields(question, attempt(a, exam(num(req, "examinationId", 0))).answers.get(questionId));
            answer.add("questionType", question.get("questionType"));
            return ok(answer);
        });
        server.route("GET", API + "/formalExam/getStudQuestionProgress", c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(c.queryInt("examinationId"));
            Attempt attempt = attempt(a, exam);
            List<Integer> finished = new ArrayList<>();
            attempt.answers.forEach((id, answer) -> {
                if (answer != null && !answer.isEmpty()) finished.add(id);
            });
            int total = paper(num(exam, "paperId", 0)).getAsJsonArray("questions").size();
            return ok(obj("finishedQuestionIdList", finished, "questionRatio", total == 0 ? 0 : finished.size() * 100 / total));
        });
        server.route("POST", API + "/formalExam/submitPaper", c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(num(c.json(), "examinationId", 0));
            Attempt attempt = attempt(a, exam);
            if (attempt.submittedAt == 0) {
                if (attempt.startedAt == 0) throw Fail.notice("12020002", "考试未开始");
                attempt.submittedAt = System.currentTimeMillis();
            }
            return ok(true);
        });
        server.route("POST", API + "/formalExam/submitSegmentOnePaper", c -> {
            Account a = c.requireAccount();
            Attempt attempt = attempt(a, exam(num(c.json(), "examinationId", 0)));
            if (attempt.startedAt == 0) throw Fail.notice("12020002", "考试未开始");
            attempt.segmentOneSubmitted = true;
            return ok(true);
        });
        server.route("GET", API + "/app/exam/getPaperAnswerUrl", c -> {
            Account a = c.requireAccount();
            JsonObject exam = exam(c.queryInt("examinationId"));
            if (attempt(a, exam).submittedAt == 0) throw Fail.notice("12060010", "未查询到考试成绩");
            String receipt = UUID.randomUUID().toString();
            receipts.put(receipt, new long[] {a.id(), exam.get("examinationId").getAsLong()});
            return ok(c.base() + API + "/app/exam/paperAnswer/" + receipt);
        });
        server.route("GET", API + "/app/exam/paperAnswer/", c -> answerPage(c.rest(API + "/app/exam/paperAnswer/")));

        // practice packages
        server.route("GET", API + "/app/exam/getStudentPackageList", c -> {
            Account a = c.requireAccount();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("packages")) {
                JsonObject pack = e.getAsJsonObject();
                List<JsonObject> paperList = new ArrayList<>();
                for (JsonElement p : pack.getAsJsonArray("paperIds")) {
                    Record last = null;
                    for (Record r : records) if (r.userId == a.id() && r.paperId == p.getAsInt() && r.packageId == num(pack, "packageId", 0)) last = r;
                    paperList.add(obj("paperId", p.getAsInt(), "paperName", str(paper(p.getAsInt()), "paperName"),
                            "studentRecordId", last == null ? null : last.id, "submitTime", last == null ? null : time(last.submittedAt)));
                }
                list.add(obj("examinationType", pack.get("examinationType"), "packageId", pack.get("packageId"),
                        "packageName", pack.get("packageName"), "packagePaperList", paperList));
            }
            return ok(obj("packageList", list, "projectCover", data.get("projectCover"), "appPackageJumpUrl", data.get("appPackageJumpUrl")));
        });
        server.route("POST", API + "/testExam/findStudPaperQuestion", c -> {
            c.requireAccount();
            JsonObject req = c.json();
            return ok(paperData(packagePaper(num(req, "packageId", 0), num(req, "paperId", 0)), null));
        });
        server.route("POST", API + "/testExam/appSubmitPaper", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            Record r = new Record();
            r.packageId = num(req, "packageId", 0);
            r.paperId = num(req, "paperId", 0);
            packagePaper(r.packageId, r.paperId);
            r.id = records.size() + 1;
            r.userId = a.id();
            r.answerTime = num(req, "answerTime", 0);
            r.submittedAt = System.currentTimeMillis();
            JsonArray details = req.has("testPaperAnswerDetailList") ? req.getAsJsonArray("testPaperAnswerDetailList") : new JsonArray();
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject();
                int questionId = num(d, "questionId", 0);
                if (!inPaper(r.paperId, questionId)) throw Fail.notice("12070003", "该试卷不存在");
                String answer = str(d, "questionChoiceList");
                if (answer == null) answer = str(d, "questionFillList");
                if (answer == null) answer = str(d, "questionCreativeWork");
                r.answers.put(questionId, answer);
            }
            records.add(r);
            return ok(r.id);
        });
        server.route("GET", API + "/testExam/getTestQuestionAnswerDetail", c -> {
            Record r = record(c.requireAccount(), c.queryInt("studentRecordId"));
            JsonObject detail = paperData(paper(r.paperId), r.answers);
            detail.addProperty("paperName", str(paper(r.paperId), "paperName"));
            detail.addProperty("submitTime", time(r.submittedAt));
            return ok(detail);
        });
        server.route("GET", API + "/testExam/getStudQuestionFlagRes", c -> {
            Record r = record(c.requireAccount(), c.queryInt("studentRecordId"));
            List<JsonObject> flags = new ArrayList<>();
            for (JsonElement e : paper(r.paperId).getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String answer = r.answers.get(q.get("questionId").getAsInt());
                int status = answerStatus(q, answer);
                JsonObject f = answerFields(q, answer);
                f.addProperty("answerStatus", status);
                f.add("questionId", q.get("questionId"));
                f.addProperty("questionScore", status == 1 ? num(q, "questionScore", 0) : 0);
                f.add("serialNum", q.get("serialNum"));
                flags.add(f);
            }
            return ok(flags);
        });
        // a question's QR code (the mine tab's scan) leads here: the question without its answer key
        server.route("GET", API + "/app/question/getScanQuestionInfo", c -> {
            JsonObject q = questions.get(c.queryInt("questionId"));
            if (q == null) throw Fail.notice("12070003", "该试卷不存在");
            JsonObject copy = q.deepCopy();
            copy.remove("answer");
            copy.remove("answerAnalysis");
            if (copy.has("teacQuestOptRes")) copy.add("teacQuestionOptRes", copy.remove("teacQuestOptRes"));
            return ok(copy);
        });
        server.route("GET", API + "/testExam/getTestQuestionAnalysis", c -> {
            c.requireAccount();
            JsonObject q = questions.get(c.queryInt("questionId"));
            if (q == null) throw Fail.notice("12070003", "该试卷不存在");
            return ok(obj("questionAnalysis", q.get("answerAnalysis"), "questionAnalysisVideo", q.get("questionAnalysisVideo")));
        });

        // proctoring and logs
        server.route("POST", API + "/student/insertStudentDevice", c -> {
            JsonObject device = c.json();
            device.addProperty("userId", c.requireAccount().id());
            devices.add(device);
            return ok(true);
        });
        server.route("POST", API + "/formalExam/saveCheatingRecord", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            JsonObject exam = exam(num(req, "examinationId", 0));
            int type = num(req, "examinationCheatingType", 901);
            int count = attempt(a, exam).cheats.merge(type, 1, Integer::sum);
            return ok(cheating(exam, type, count, type == 104));
        });
        server.route("POST", API + "/formalExam/judegAntiCheating", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            JsonObject exam = exam(num(req, "examinationId", 0));
            Attempt attempt = attempt(a, exam);
            // No face check here: an empty camera image counts as the student having left.
            String image = str(req, "examinationCheatingImage");
            boolean left = image == null || image.trim().isEmpty();
            int count = left ? attempt.cheats.merge(102, 1, Integer::sum) : attempt.cheats.getOrDefault(102, 0);
            JsonObject result = cheating(exam, 102, count, left);
            result.addProperty("isCheating", left);
            return ok(result);
        });
        server.route("POST", API + "/formalExam/faceVerification", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            Attempt attempt = attempt(a, exam(num(req, "examinationId", 0)));
            attempt.authTimes++;
            String photo = str(req, "studentCurrentPhoto");
            return ok(obj("studentAuthTimes", attempt.authTimes, "verificationResult", photo != null && !photo.isEmpty()));
        });
        server.route("POST", API + "/formalExam/saveFaceVerifyVideo", c -> {
            JsonObject video = c.json();
            video.addProperty("userId", c.requireAccount().id());
            faceVideos.add(video);
            return ok(true);
        });
        server.route("POST", API + "/app/exam/saveOperationErrorLog", c -> {
            operationLogs.add(c.json());
            return ok(true);
        });

        // video-call recording of the exam screen
        server.route("GET", API + "/agora/tokenAuth", c -> {
            Account a = c.requireAccount();
            return ok(obj("appId", "localserver", "channel", channel(c.queryInt("examId"), a), "token", UUID.randomUUID().toString(), "uid", (int) a.id()));
        });
        server.route("GET", API + "/agora/startAgoraRecord", c -> {
            Account a = c.requireAccount();
            String sid = UUID.randomUUID().toString();
            JsonObject rec = obj("channel", channel(c.queryInt("examId"), a), "recordUid", a.id() + 100000, "resourceId", UUID.randomUUID().toString(),
                    "sid", sid, "status", 5, "fileList", sid + ".m3u8", "sliceStartTime", System.currentTimeMillis() / 1000);
            recordings.put(sid, rec);
            return ok(rec);
        });
        server.route("POST", API + "/agora/stopAgoraRecord", c -> {
            c.requireAccount();
            JsonObject rec = recording(c.json());
            rec.addProperty("status", 6);
            return ok(obj("fileList", rec.get("fileList"), "sliceStartTime", rec.get("sliceStartTime"), "status", 6));
        });
        server.route("POST", API + "/agora/getAgoraRecord", c -> {
            c.requireAccount();
            JsonObject rec = recordings.get(str(c.json(), "sid"));
            if (rec == null) return ok(obj("fileList", "", "sliceStartTime", 0, "status", -1));
            return ok(obj("fileList", rec.get("fileList"), "sliceStartTime", rec.get("sliceStartTime"), "status", rec.get("status")));
        });
    }

    private JsonObject exam(int id) {
        JsonObject exam = exams.get(id);
        if (exam == null) throw Fail.notice("12060010", "考试不存在");
        return exam;
    }

    private JsonObject paper(int id) {
        JsonObject paper = papers.get(id);
        if (paper == null) throw Fail.notice("12070003", "该试卷不存在");
        return paper;
    }

    private JsonObject packagePaper(int packageId, int paperId) {
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject pack = e.getAsJsonObject();
            if (num(pack, "packageId", 0) != packageId) continue;
            for (JsonElement p : pack.getAsJsonArray("paperIds")) if (p.getAsInt() == paperId) return paper(paperId);
        }
        throw Fail.notice("13030005", "模考包信息不存在");
    }

    private boolean inPaper(int paperId, int questionId) {
        for (JsonElement q : paper(paperId).getAsJsonArray("questions")) if (q.getAsJsonObject().get("questionId").getAsInt() == questionId) return true;
        return false;
    }

    private Record record(Account a, int id) {
        for (Record r : records) if (r.id == id && r.userId == a.id()) return r;
        throw Fail.notice("12060010", "未查询到考试成绩");
    }

    private Attempt attempt(Account a, JsonObject exam) {
        return attempts.computeIfAbsent(a.id() + "/" + exam.get("examinationId").getAsInt(), k -> new Attempt());
    }

    private long end(JsonObject exam) {
        return begins.get(exam.get("examinationId").getAsInt()) + num(exam, "durationMinutes", 0) * MINUTE;
    }

    /** ExamStatus: 0 not open, 1 open, 2 over. */
    private int examFlag(JsonObject exam) {
        long now = System.currentTimeMillis();
        return now < begins.get(exam.get("examinationId").getAsInt()) ? 0 : now < end(exam) ? 1 : 2;
    }

    /** ExamStatusV2 of one student: the waiting room opens 30 minutes before the start, entry closes after the entrance limit. */
    private int status(JsonObject exam, Attempt attempt) {
        long now = System.currentTimeMillis(), begin = begins.get(exam.get("examinationId").getAsInt());
        if (attempt.submittedAt != 0) return FINISH;
        if (now >= end(exam)) return END;
        if (attempt.startedAt != 0) return CONTINUE;
        if (now < begin - 30 * MINUTE) return UN_OPEN;
        if (now < begin) return WAITING;
        if (flag(exam, "examinationEntranceLimitIs") && now > begin + num(exam, "examinationEntranceLimit", 0) * MINUTE) return TIMEOUT;
        return ENTER;
    }

    private JsonObject examStatus(JsonObject exam, Account a) {
        return obj("examinationEntranceBetween", num(exam, "examinationEntranceLimit", 0), "examinationStatus", status(exam, attempt(a, exam)));
    }

    private JsonObject examInfo(JsonObject exam, Account a) {
        JsonObject info = new JsonObject();
        for (String field : EXAM_INFO) if (exam.has(field)) info.add(field, exam.get(field));
        int id = exam.get("examinationId").getAsInt();
        info.addProperty("examinationFlag", examFlag(exam));
        info.addProperty("examinationBeginTimeStamp", begins.get(id));
        info.addProperty("examinationEndTimeStamp", end(exam));
        info.add("examinationStatus", examStatus(exam, a));
        info.addProperty("examSubmitIs", attempt(a, exam).submittedAt != 0);
        info.addProperty("isMockExam", num(exam, "examinationCategory", 0) == 102);
        return info;
    }

    private static String studentCode(JsonObject exam, Account a) {
        return String.format("%d%06d", exam.get("examinationId").getAsInt(), a.id());
    }

    /**
     * FindStudPaperQuestionData: the questions grouped by type (fill, choice, drag and the tool
     * questions), without the answer key; with a record's answers (a review), each question carries its
     * userAnswer, the right options and the analysis.
     */
    private static JsonObject paperData(JsonObject paper, Map<Integer, String> answers) {
        JsonObject out = new JsonObject();
        int total = 0;
        JsonArray all = paper.getAsJsonArray("questions");
        for (JsonElement e : all) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("answer");
            if (answers == null) {
                q.remove("answerAnalysis");
                q.remove("questionAnalysisVideo");
                if (q.has("teacQuestItemResponseList")) {
                    for (JsonElement item : q.getAsJsonArray("teacQuestItemResponseList")) item.getAsJsonObject().remove("questionAnswerIs");
                }
            } else {
                q.addProperty("userAnswer", answers.get(q.get("questionId").getAsInt()));
                answerKey(q, str(e.getAsJsonObject(), "answer"));
            }
            int type = num(q, "questionType", 0), score = num(q, "questionScore", 0);
            String group = group(type);
            if (!out.has(group)) out.add(group, obj("list", new JsonArray(), "questionType", type, "totalQuestion", 0, "totalScore", 0));
            JsonObject g = out.getAsJsonObject(group);
            g.getAsJsonArray("list").add(q);
            g.addProperty("totalQuestion", g.get("totalQuestion").getAsInt() + 1);
            g.addProperty("totalScore", g.get("totalScore").getAsInt() + score);
            total += score;
        }
        out.add("paperId", paper.get("paperId"));
        out.addProperty("paperQuestionCount", all.size());
        out.addProperty("paperTotalScore", total);
        return out;
    }

    /** The answer key where the review reads it: a fill-in's blanks as flagged items, a drag's frames as answerAnalysis (["2,1"]). */
    private static void answerKey(JsonObject q, String key) {
        if (key == null) return;
        int type = num(q, "questionType", 0);
        if (type == 101) {
            JsonArray items = new JsonArray();
            String[] blanks = key.split(",");
            for (int i = 0; i < blanks.length; i++) {
                items.add(obj("questionId", q.get("questionId"), "serialNum", i + 1, "questionItemDesc", blanks[i], "questionAnswerIs", true));
            }
            q.add("teacQuestItemResponseList", items);
        } else if (type == 105) {
            JsonArray frames = new JsonArray();
            frames.add(key);
            q.addProperty("answerAnalysis", frames.toString());
        }
    }

    private static String group(int type) {
        switch (type) {
            case 101: return "fillQuestionData";
            case 102: case 103: case 104: return "singleQuestionData";
            case 105: return "dragQuestionData";
            case 201: return "scratchQuestionData";
            case 202: return "kittenQuestionData";
            case 203: return "pythonQuestionData";
            case 204: return "blocklyQuestionOptData";
            case 205: return "cplusQuestionOptData";
            case 206: return "robotQuestionOptData";
            case 207: return "kidsQuestionOptData";
            default: return "nemoQuestionOptData";
        }
    }

    /** A saved answer in the field its question type reads: choices and drags, fill-ins, or a work. */
    private static JsonObject answerFields(JsonObject question, String answer) {
        int type = num(question, "questionType", 0);
        return obj("questionChoiceList", type >= 102 && type <= 105 ? answer : null, "questionFillList", type == 101 ? answer : null,
                "questionCreativeWork", type >= 200 ? answer : null);
    }

    /** 1 right, 2 wrong, 0 not answered or not marked here (works are marked by teachers). */
    private static int answerStatus(JsonObject question, String answer) {
        String key = str(question, "answer");
        if (answer == null || answer.trim().isEmpty() || key == null) return 0;
        return normalize(question, answer).equals(normalize(question, key)) ? 1 : 2;
    }

    private static String normalize(JsonObject question, String answer) {
        String[] parts = answer.replace(" ", "").split(",");
        if (num(question, "questionType", 0) == 103) Arrays.sort(parts);
        return String.join(",", parts);
    }

    private JsonObject cheating(JsonObject exam, int type, int count, boolean leave) {
        String limitField = type == 102 ? "examinationInvigilageAiTimes" : type == 103 ? "examinationScreenToggleTimes" : "examinationOfflineTimes";
        return obj("cheatCount", count, "examinationCheatingType", type, "isCheating", count > num(exam, limitField, Integer.MAX_VALUE), "isLeave", leave);
    }

    private static String channel(int examId, Account a) {
        return "exam_" + examId + "_" + a.id();
    }

    private JsonObject recording(JsonObject req) {
        JsonObject rec = recordings.get(str(req, "sid"));
        if (rec == null || !String.valueOf(str(req, "resourceId")).equals(str(rec, "resourceId"))) throw Fail.notice("10015001", "录制不存在");
        return rec;
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    /** The answer receipt that getPaperAnswerUrl points at: the paper's questions with the student's saved answers. */
    private static Reply page(String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Reply answerPage(String receipt) {
        long[] owner = receipts.get(receipt);
        if (owner == null) throw Fail.http(404, "no such receipt");
        JsonObject exam = exam((int) owner[1]);
        Attempt attempt = attempts.get(owner[0] + "/" + owner[1]);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(str(exam, "examinationName"))).append("</title></head><body><h1>")
                .append(escape(str(exam, "examinationName"))).append("</h1><ol>");
        for (JsonElement e : paper(num(exam, "paperId", 0)).getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String answer = attempt.answers.get(q.get("questionId").getAsInt());
            html.append("<li><p>").append(escape(str(q, "questionTitle"))).append("</p><p class=\"answer\">")
                    .append(escape(answer == null ? "—" : answer)).append("</p></li>");
        }
        html.append("</ol><p>").append(time(attempt.submittedAt)).append("</p></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
