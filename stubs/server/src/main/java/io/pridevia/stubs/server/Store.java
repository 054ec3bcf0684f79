package io.pridevia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in keeps, in memory: the records below, filled from seed.json at start and changed by the
 * requests. Callers hold the store's lock (the router takes it around each request).
 */
final class Store {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- records (field names are also the seed file's) ----

    static final class User {
        String id, email, password, firstName, lastName, phone, title, address, city, state, country, countryCode,
            zipCode, avatar, companyName, nmls, createdBy, createdDate, lastLoginDate, pushDeviceId;
        /** LENDER, LENDER_ADMIN, BORROWER, REAL_ESTATE_AGENT or THIRD_PARTY_PROFESSIONAL. */
        String role;
        /** active, pending (created, not invited), invited. */
        String status = "active";
        boolean twoStep, mfaEnabled;
        int invitationCounter;

        boolean isLender() {
            return "LENDER".equals(role) || "LENDER_ADMIN".equals(role);
        }

        String fullName() {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    static final class Position {
        String id, name, primaryLoanOfficerId, companyName;
        List<String> memberIds = new ArrayList<>();
    }

    static final class LoanFolder {
        String id, name, positionId, ownerId, creatorId, loanPurpose, defaultImage, customImageId, address, unit, city,
            state, zipCode, createdDate, closeDate, source, internalStatus, fileUploadedDate, losSystemId, losId,
            losStatus, losLastSyncDate;
        Long sum;
        boolean archived;
        List<String> memberIds = new ArrayList<>();
        List<String> loanOfficerIds = new ArrayList<>();
        List<String> viewedBy = new ArrayList<>();
        JsonObject loanProduct;
    }

    static final class Milestone {
        String id, loanFolderId, name, description;
        int order;
    }

    static final class Task {
        String id, loanFolderId, milestoneId, title, responsibleUserId, dueDate, createdDate, surveyId, image;
        /** Document, SmartForm or ExternalQuotes. */
        String type = "Document";
        /** public or draft. */
        String taskState = "public";
        /** unapproved, manuallyApproved or automaticallyClosed. */
        String approvalState = "unapproved";
        String approvalComment;
        int filesNeeded;
        boolean onboardingTask;
        int onboardingOrder;
        List<TaskLink> links = new ArrayList<>();
        List<JsonObject> buttons = new ArrayList<>();
    }

    /** An account linked to a task, with the files of it that count for the task. */
    static final class TaskLink {
        String accountId;
        List<FileLink> files = new ArrayList<>();
    }

    static final class FileLink {
        String fileId, comment, documentTypeId, author, date;
        /** 0 initial, 1 approved, 2 rejected. */
        int approvalState;
        boolean isNew = true;
    }

    static final class TaskTemplate {
        String id, name, loanType;
        List<TemplateTask> tasks = new ArrayList<>();
    }

    static final class TemplateTask {
        String name, type, ownerType, assignedMilestoneName, surveyTemplateId;
        int filesNeeded;
    }

    static final class SurveyTemplate {
        String id, title, org, documentDate;
        int documentVersion;
        JsonArray pages = new JsonArray();
    }

    static final class Survey {
        String id, templateId, loanFolderId, taskId, completedDate;
        /** initial, partial or complete. */
        String status = "initial";
        int currentPage;
        /** page name, then group name, then the group's instances (key to value). */
        Map<String, Map<String, List<Map<String, String>>>> answers = new LinkedHashMap<>();
    }

    static final class Account {
        String id, name, notes, ownerId, connectionId, connectionImg, sourceId, createdDate;
        boolean isDefault;
        List<String> fileIds = new ArrayList<>();
    }

    static final class StoredFile {
        String id, accountId, name, ownerId, uploaderId, mime, createdDate;
        /** Seed files give their content as text. */
        String text;
        transient byte[] data;
    }

    /** An institution to pull statements from; password and mfa fields say what its stand-in accepts. */
    static final class Source {
        String id, name, type, state, homePageUrl, phone, logoUrl, note, info, pattern, password, mfaQuestion, mfaAnswer;
        boolean isNew, isPopular;
    }

    static final class Connection {
        String id, name, sourceId, ownerId, accountId, username, info, createdDate, attemptDate, successDate;
        /** created, question, completed, incorrect, ... (the app's ConnectionState names). */
        String state = "created";
        boolean fetchAll;
        int tries, documentCount;
        List<Interaction> interactions = new ArrayList<>();
    }

    static final class Interaction {
        String id, connectionId, question, version = "1";
        boolean answered;
    }

    static final class LosSystem {
        String id, description, link, type, login, password;
        boolean isActiveForUserCompany = true;
        List<DocumentType> documentTypes = new ArrayList<>();
    }

    static final class DocumentType {
        String id, name;
        List<String> roles = new ArrayList<>();
    }

    static final class LosConnection {
        String id, systemId, userId, login, status, date, error;
    }

    static final class Invitation {
        String id, userId, byUserId, code, channel, date;
    }

    static final class Chat {
        String id, updatedAt;
        List<Message> messages = new ArrayList<>();
        Map<String, String> lastRead = new LinkedHashMap<>();
    }

    static final class Message {
        String id, senderId, text, date;
    }

    static final class Notification {
        String id, userId, title, universalLink, icon, type, createdDate;
        String status = "new";
    }

    static final class FeedItem {
        String id, userId, ownerName, targetName, sourceName, referenceCode, text, timestamp;
        int action, level;
    }

    static final class Lead {
        String id, loanFolderId, ownerId, loanOfficerId, createdDate;
    }

    static final class QuickPricing {
        String id, userId, createdDate;
        String status = "pending";
        JsonObject request;
    }

    static final class Program {
        String productId, productName;
        double rate, points, closingCost;
        int termMonths;
    }

    static final class Upload {
        String id, ownerId, name, mime;
        /** Seed uploads (the LOS logos) give their content in base64. */
        String base64;
        transient byte[] data;
    }

    static final class Application {
        String id, app_id, scheme, android_version;
    }

    static final class Session {
        String accessToken, refreshToken, userId, created;
    }

    /** A token of the login-code, password-reset and registration steps (the app's InviteToken types). */
    static final class PendingToken {
        String value, type, userId, code, phone, password;
    }

    /** An email or SMS the server "sent": invitations, reset links, codes. Tests and the console read them. */
    static final class Mail {
        String channel, to, subject, text, date;
    }

    // ---- the data ----

    List<User> users = new ArrayList<>();
    List<Position> positions = new ArrayList<>();
    List<LoanFolder> loanFolders = new ArrayList<>();
    List<Milestone> milestones = new ArrayList<>();
    List<Task> tasks = new ArrayList<>();
    List<TaskTemplate> taskTemplates = new ArrayList<>();
    /** Milestone names a new loan folder starts with. */
    List<String> defaultMilestones = new ArrayList<>();
    List<SurveyTemplate> surveyTemplates = new ArrayList<>();
    List<Survey> surveys = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    List<StoredFile> files = new ArrayList<>();
    List<Source> sources = new ArrayList<>();
    List<Connection> connections = new ArrayList<>();
    List<LosSystem> losSystems = new ArrayList<>();
    List<LosConnection> losConnections = new ArrayList<>();
    List<Invitation> invitations = new ArrayList<>();
    List<Chat> chats = new ArrayList<>();
    List<Notification> notifications = new ArrayList<>();
    List<FeedItem> feed = new ArrayList<>();
    List<Lead> leads = new ArrayList<>();
    List<JsonObject> catalogs = new ArrayList<>();
    List<Program> programs = new ArrayList<>();
    List<QuickPricing> quickPricings = new ArrayList<>();
    List<Upload> uploads = new ArrayList<>();
    List<Application> applications = new ArrayList<>();
    List<Session> sessions = new ArrayList<>();
    List<PendingToken> pendingTokens = new ArrayList<>();
    List<Mail> outbox = new ArrayList<>();
    private int nextId = 1000;

    static Store load(InputStream seed) {
        Store s = new Gson().fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), Store.class);
        for (StoredFile f : s.files) f.data = (f.text == null ? "" : f.text).getBytes(StandardCharsets.UTF_8);
        for (Upload u : s.uploads) u.data = Base64.getDecoder().decode(u.base64 == null ? "" : u.base64);
        return s;
    }

    // ---- ids, times, tokens ----

    String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DATE_TIME);
    }

    static String randomToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String randomCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    Session openSession(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.accessToken = randomToken();
        s.refreshToken = randomToken();
        s.created = now();
        sessions.add(s);
        u.lastLoginDate = s.created;
        return s;
    }

    User userByAccessToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Session s : sessions) if (token.equals(s.accessToken)) return user(s.userId);
        return null;
    }

    void send(String channel, String to, String subject, String text) {
        Mail m = new Mail();
        m.channel = channel;
        m.to = to;
        m.subject = subject;
        m.text = text;
        m.date = now();
        outbox.add(m);
        System.out.println("[stand-in " + channel + " to " + to + "] " + subject + ": " + text);
    }

    // ---- look-ups ----

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (email != null && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    User requireUser(String id) {
        User u = user(id);
        if (u == null) throw ApiError.notFound("User " + id);
        return u;
    }

    Position position(String id) {
        for (Position p : positions) if (p.id.equals(id)) return p;
        return null;
    }

    LoanFolder loanFolder(String id) {
        for (LoanFolder f : loanFolders) if (f.id.equals(id)) return f;
        return null;
    }

    Task task(String id) {
        for (Task t : tasks) if (t.id.equals(id)) return t;
        return null;
    }

    Milestone milestone(String id) {
        for (Milestone m : milestones) if (m.id.equals(id)) return m;
        return null;
    }

    Survey survey(String id) {
        for (Survey s : surveys) if (s.id.equals(id)) return s;
        return null;
    }

    SurveyTemplate surveyTemplate(String id) {
        for (SurveyTemplate t : surveyTemplates) if (t.id.equals(id)) return t;
        return null;
    }

    Account account(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }

    StoredFile file(String id) {
        for (StoredFile f : files) if (f.id.equals(id)) return f;
        return null;
    }

    Source source(String id) {
        for (Source s : sources) if (s.id.equals(id)) return s;
        return null;
    }

    Connection connection(String id) {
        for (Connection c : connections) if (c.id.equals(id)) return c;
        return null;
    }

    LosSystem losSystem(String id) {
        for (LosSystem s : losSystems) if (s.id.equals(id)) return s;
        return null;
    }

    Chat chat(String id) {
        for (Chat c : chats) if (c.id.equals(id)) return c;
        return null;
    }

    List<Task> tasksOf(String loanFolderId) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks) if (t.loanFolderId.equals(loanFolderId)) list.add(t);
        return list;
    }

    // ---- who sees what ----

    /** A lender's positions are those they belong to; anyone else's are those of the loan folders they are in. */
    Set<String> positionIdsOf(User u) {
        Set<String> ids = new LinkedHashSet<>();
        if (u.isLender()) {
            for (Position p : positions) if (p.memberIds.contains(u.id) || u.id.equals(p.primaryLoanOfficerId)) ids.add(p.id);
        } else {
            for (LoanFolder f : loanFolders) if (isMember(f, u) && f.positionId != null) ids.add(f.positionId);
        }
        return ids;
    }

    static boolean isMember(LoanFolder f, User u) {
        return u.id.equals(f.ownerId) || f.memberIds.contains(u.id);
    }

    boolean canSee(LoanFolder f, User u) {
        if (isMember(f, u) || f.loanOfficerIds.contains(u.id) || u.id.equals(f.creatorId)) return true;
        return "LENDER_ADMIN".equals(u.role) && positionIdsOf(u).contains(f.positionId);
    }

    LoanFolder visibleFolder(String id, User u) {
        LoanFolder f = loanFolder(id);
        if (f == null || !canSee(f, u)) throw ApiError.notFound("Loan folder " + id);
        return f;
    }

    Task visibleTask(String loanFolderId, String taskId, User u) {
        visibleFolder(loanFolderId, u);
        Task t = task(taskId);
        if (t == null || !t.loanFolderId.equals(loanFolderId) || !canSee(t, u)) throw ApiError.notFound("Task " + taskId);
        return t;
    }

    /** Drafts are the lenders' own until published. */
    static boolean canSee(Task t, User u) {
        return !"draft".equals(t.taskState) || u.isLender();
    }

    /** Everyone the user shares a loan folder or a position with, and the users they created. */
    List<User> contactsOf(User me) {
        Set<String> ids = new LinkedHashSet<>();
        Set<String> myPositions = positionIdsOf(me);
        for (LoanFolder f : loanFolders) {
            if (!canSee(f, me)) continue;
            ids.add(f.ownerId);
            ids.addAll(f.memberIds);
            ids.addAll(f.loanOfficerIds);
        }
        for (Position p : positions) {
            if (myPositions.contains(p.id) && me.isLender()) ids.addAll(p.memberIds);
        }
        for (User u : users) if (me.id.equals(u.createdBy)) ids.add(u.id);
        ids.remove(me.id);
        List<User> list = new ArrayList<>();
        for (String id : ids) {
            User u = user(id);
            if (u != null) list.add(u);
        }
        return list;
    }

    // ---- events that leave a trace for other users ----

    void notify(String userId, String type, String title, String link) {
        Notification n = new Notification();
        n.id = newId();
        n.userId = userId;
        n.type = type;
        n.title = title;
        n.universalLink = link;
        n.createdDate = now();
        notifications.add(n);
    }

    /**
     * A feed entry for each user of the folder (the app's MessageAction codes, e.g. 3901 loan folder created); its
     * text, which the app shows, says who did what to which: "Bob Borrower" + " added 1 file(s) to" + " Pay stubs".
     */
    void feed(LoanFolder f, User actor, int action, String target, String what) {
        Set<String> audience = new LinkedHashSet<>();
        if (f != null) {
            audience.add(f.ownerId);
            audience.addAll(f.memberIds);
            audience.addAll(f.loanOfficerIds);
        }
        audience.add(actor.id);
        for (String userId : audience) {
            if (userId == null) continue;
            FeedItem item = new FeedItem();
            item.id = newId();
            item.userId = userId;
            item.action = action;
            item.ownerName = actor.fullName();
            item.sourceName = f == null ? null : f.name;
            item.targetName = target;
            item.referenceCode = f == null ? null : f.id;
            item.text = actor.fullName() + " " + what + " " + target;
            item.timestamp = now();
            feed.add(item);
        }
    }

    Chat chatFor(LoanFolder f) {
        Chat c = chat(f.id);
        if (c == null) {
            c = new Chat();
            c.id = f.id;
            c.updatedAt = now();
            chats.add(c);
        }
        return c;
    }
}
