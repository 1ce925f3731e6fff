-- Test metadata, on top of example-rows.sql. Data sources 10 (Oracle, table SALES), 20 (CSV folder)
-- and 30 (SQL) and the columns 1001-1002 (SALES) and 2001-2002 (CSV) come from there. Data objects
-- 320 and 330 name each other; 130 gives the columns of SALES logical names with spaces.
INSERT INTO OBJECT_INFO VALUES
    (110, 'ALL_SALES_DO', 10, 1, 4), (113, 'MISSING_COLUMN_DO', 10, 1, 4), (120, 'LETTER_CASE_DO', 10, 1, 4), (130, 'SPACED_NAMES_DO', 10, 1, 4),
    (201, 'REGIONS_ALL_DO', 20, 1, 4), (202, 'NO_HEADER_DO', 20, 1, 4), (210, 'HIVE_DO', 20, 1, 4),
    (310, 'LOOP_DO', 30, 1, 4), (320, 'LOOP_A_DO', 30, 1, 4), (330, 'LOOP_B_DO', 30, 1, 4),
    (400, 'SHARED_DO', 10, 2, 4), (401, 'OTHER_PROJECT_DO', 10, 2, 4), (500, 'FOLDER', NULL, 1, 1);
INSERT INTO OBJECT_REFERENCE VALUES (1, 400);

INSERT INTO META_DATAOBJECT_INFO VALUES
    (1100, 110, 'SALES', 'TABLE', NULL, NULL, NULL, NULL, NULL, NULL),
    (1130, 113, 'SALES', 'TABLE', NULL, NULL, NULL, NULL, NULL, NULL),
    (1200, 120, 'SALES', 'TABLE', NULL, NULL, NULL, NULL, NULL, NULL),
    (1300, 130, 'SALES', 'TABLE', NULL, NULL, NULL, NULL, NULL, NULL),
    (2010, 201, 'regions', 'FILE', NULL, 'UTF-8', ',', CHAR(10), '"', 1),
    (2020, 202, 'no_header', 'FILE', NULL, 'UTF-8', ',', CHAR(13) || CHAR(10), '"', 0),
    (2100, 210, 'regions', 'FILE', NULL, NULL, NULL, NULL, NULL, NULL),
    (3100, 310, NULL, 'SQL', 'SELECT * FROM `DO310`', NULL, NULL, NULL, NULL, NULL),
    (3200, 320, NULL, 'SQL', 'SELECT * FROM `DO330`', NULL, NULL, NULL, NULL, NULL),
    (3300, 330, NULL, 'SQL', 'SELECT * FROM `DO320`', NULL, NULL, NULL, NULL, NULL);
INSERT INTO META_COLUMN_INFO VALUES
    (2101, 'region', 'region_name', 'STRING', 'VARCHAR', 'STRING', 1),
    (2102, 'amt', 'amount', 'STRING', 'VARCHAR', 'STRING', 2),
    (1301, 'REGION', 'sales region', 'VARCHAR2', 'VARCHAR', 'STRING', 1),
    (1302, 'AMT', 'sales amount', 'NUMBER', 'NUMBER', 'DOUBLE', 2);
INSERT INTO META_EDGE_INFO VALUES (1100, 1001, 'TABLE'), (1100, 1002, 'TABLE'), (1130, 1001, 'TABLE'), (1130, 1002, 'TABLE'), (1200, 1001, 'TABLE'),
    (1200, 1002, 'TABLE'), (2010, 2001, 'TABLE'), (2010, 2002, 'TABLE'), (2020, 2001, 'TABLE'),
    (2020, 2002, 'TABLE'), (2100, 2101, 'TABLE'), (2100, 2102, 'TABLE'), (1300, 1301, 'TABLE'), (1300, 1302, 'TABLE');

INSERT INTO DATAOBJECT_FILTER_CLAUSE VALUES
    (11, 113, 'EQUAL', 'MISSING', NULL, NULL, NULL, 'x'),
    (12, 120, 'EQUAL', 'REGION', 'UPPER', NULL, NULL, 'NORTH'),
    (13, 120, 'EQUAL', 'REGION', 'LOWER', NULL, NULL, 'SOUTH'),
    (14, 120, 'RANGE', 'AMT', NULL, '6', '30', NULL),
    (21, 210, 'EQUAL', 'region', 'UPPER', NULL, NULL, 'north'),
    (22, 210, 'EQUAL', 'region', 'LOWER', NULL, NULL, 'SOUTH');
